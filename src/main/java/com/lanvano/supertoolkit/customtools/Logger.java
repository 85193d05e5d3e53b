package com.lanvano.supertoolkit.customtools;

import android.util.Log;

/**
 * 日志工具，按级别输出到 logcat
 */
public class Logger {
    private static final String TAG = "SuperToolkit";
    private static final Logger INSTANCE = new Logger();

    private Logger() {
    }

    public static Logger getInstance() {
        return INSTANCE;
    }

    public void log(String msg) {
        Log.v(TAG, msg);
    }

    public void debug(String msg) {
        Log.d(TAG, msg);
    }

    public void info(String msg) {
        Log.i(TAG, msg);
    }

    public void warn(String msg) {
        Log.w(TAG, msg);
    }

    public void error(String msg) {
        Log.e(TAG, msg);
    }

    /**
     * 直接打印到标准输出
     */
    public void print(String msg) {
        System.out.println(msg);
    }
}
