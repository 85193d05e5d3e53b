package com.selberio.statistics.utils;

import android.util.Log;

/**
 * Debug lines are written only in debug mode; errors always.
 */
public class Logger {
    private static final String TAG = "Statistics";
    private static final Logger instance = new Logger();
    private boolean debugMode;

    public static Logger getInstance() {
        return instance;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void debug(String msg) {
        if (debugMode) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
