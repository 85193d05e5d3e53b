/*
 * Looks up a debug HTTP log class by name through reflection when the single instance is built,
 * keeping its shared instance and two log methods (response: int, String, int, boolean; request:
 * int, String, String). Any failure prints the stack trace and leaves the fields not yet assigned
 * null.
 */
package com.lanvano.bananalibrary.debugTool;

import java.lang.reflect.Method;

public class HttpLogUtils {

    private Method responseLogMethod;

    private Method requestLogMethod;

    private Object logSource;

    private static class HttpLogUtilsHolder {
        private static final HttpLogUtils instance = new HttpLogUtils();
    }

    private HttpLogUtils() {
        loadLogMethods();
    }

    private void loadLogMethods() {
        try {
            Class<?> cls = Class.forName("com.lanvano.debug.HttpRecentLog");
            Method method = cls.getMethod("shareInstance");
            logSource = method.invoke(null);
            responseLogMethod = cls.getDeclaredMethod("setResponseLog", int.class, String.class, int.class, boolean.class);
            requestLogMethod = cls.getDeclaredMethod("setRequestLog", int.class, String.class, String.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
