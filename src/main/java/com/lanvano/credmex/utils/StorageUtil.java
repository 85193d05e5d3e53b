package com.lanvano.credmex.utils;

import android.content.Context;

import com.lanvano.supertoolkit.resourcetools.SharedPreferenceUtils;

import org.json.JSONArray;
import org.json.JSONException;

public class StorageUtil {

    /**
     * Keeps a list of values under key (a JSON array in the preferences). Returns true when value
     * was already in it; otherwise adds it and returns false.
     */
    public static boolean addIfAbsent(Context context, String key, String value) {
        JSONArray values;
        try {
            values = new JSONArray(SharedPreferenceUtils.getString(context, key, "[]"));
        } catch (JSONException e) {
            ErrorHolder.ignoreError(e);
            values = new JSONArray();
        }
        for (int i = 0; i < values.length(); i++) {
            if (values.optString(i).equals(value)) {
                return true;
            }
        }
        SharedPreferenceUtils.putString(context, key, values.put(value).toString());
        return false;
    }
}
