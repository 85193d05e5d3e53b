package com.selberio.statistics.utils;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

/**
 * Reports the SDK's own failures (upload errors, queue overflow) to the log, outside the event
 * queue.
 */
public class StatisticsThirdEventReporter {

    public static void reportEvent(Context context, String eventName, HashMap<String, String> params) {
        Logger.getInstance().error(eventName + ": " + params);
    }

    public static void reportException(Throwable throwable) {
        Logger.getInstance().error(Log.getStackTraceString(throwable));
    }
}
