/*
 * Forwards push message text to a debug push log that is looked up by reflection at runtime, so
 * nothing breaks when that class is absent. The lookup runs once, lazily, the first time
 * addPushMessage touches the singleton holder.
 */
package com.lanvano.credmex.manager;

import java.lang.reflect.Method;

public class CachePushManager {
    private static Object pushMessageLog;
    private static Method addPushMessageMethod;

    private CachePushManager(){
        initPushMessageLog();
    }

    private static class CachePushManagerHolder {
        private static CachePushManager instance = new CachePushManager();
    }

    private static void initPushMessageLog() {
        try {
            Class clazz = Class.forName("com.lanvano.debug.PushMessageLog");
            pushMessageLog = clazz.getMethod("getInstance").invoke(null);
            addPushMessageMethod = clazz.getDeclaredMethod("addPushMessage",String.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands a received push message to the debug tool's push log; does nothing without the tool.
     */
    public static void addPushMessage(String message) {
        // Reading the holder's instance forces the one-time lookup. The two null checks skip
        // logging when the debug class or its method was not found.
        if (CachePushManagerHolder.instance != null && pushMessageLog != null && addPushMessageMethod != null) {
            try {
                addPushMessageMethod.invoke(pushMessageLog, message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
