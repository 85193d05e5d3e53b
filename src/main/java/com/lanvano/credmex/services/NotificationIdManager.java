/*
 * Hands out notification ids from 0 to 9999 and keeps the ones in use as a JSON list of integers
 * in SharedPreferences under notification_id_list. generateId reads the list, picks a random id
 * not in it, appends it and saves the list. releaseId removes an id and saves again. Every call
 * rereads and rewrites the stored list.
 */
package com.lanvano.credmex.services;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvano.supertoolkit.resourcetools.SharedPreferenceUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 消息id管理类
 */
public class NotificationIdManager {


    public static int generateId(Context context) {

        Gson gson = new Gson();
        String cacheStr = SharedPreferenceUtils.getString(context, "notification_id_list", "[]");
        List<Integer> cacheList = null;

        try {
            cacheList = gson.fromJson(cacheStr, new TypeToken<ArrayList<Integer>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            // Stored text that fails to parse is cleared and a new empty list is used, so one bad
            // value does not block later calls.
            SharedPreferenceUtils.putString(context, "notification_id_list", "");
        }
        if (cacheList == null) {
            cacheList = new ArrayList<>();
        }

        // Redraws until the id is unused. With [17, 42] stored, a draw of 42 is rejected and a
        // draw of 305 is saved as [17, 42, 305].
        int randomId = new Random().nextInt(10000);
        while (cacheList.contains(randomId)) {
            randomId = new Random().nextInt(10000);
        }
        cacheList.add(randomId);
        SharedPreferenceUtils.putString(context, "notification_id_list", gson.toJson(cacheList));
        return randomId;
    }

    public static void releaseId(Context context, Integer id) {
        // -1 is ignored as a value meaning no id.
        if (id == -1) {
            return;
        }
        Gson gson = new Gson();
        String cacheStr = SharedPreferenceUtils.getString(context, "notification_id_list", "[]");
        List<Integer> cacheList = null;
        try {
            cacheList = gson.fromJson(cacheStr, new TypeToken<ArrayList<Integer>>() {
            }.getType());
        } catch (Exception e) {
            // Unlike in generateId, a parse failure here leaves the stored text as it is and
            // releases nothing.
            e.printStackTrace();
        }
        if (cacheList == null) {
            return;
        }

        if (cacheList.contains(id)) {
            // id is an Integer, so this calls remove(Object) and deletes the value itself; with an
            // int it would delete by index instead.
            cacheList.remove(id);
            SharedPreferenceUtils.putString(context, "notification_id_list", gson.toJson(cacheList));
        }

    }

    /**
     * Pairs a push id with the notification id shown for it; it is Serializable.
     */
    public static class NofiticationEntity implements Serializable {
        String pushId;
        Integer notificationId;
    }
}
