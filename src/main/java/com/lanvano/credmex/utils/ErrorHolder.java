package com.lanvano.credmex.utils;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Errors the app goes on without: each is logged, and the fallbacks give an empty result.
 */
public class ErrorHolder {

    public static void ignoreError(Throwable e) {
        Log.w("ErrorHolder", "ignored", e);
    }

    public static <K, V> Map<K, V> emptyMap(Throwable e) {
        ignoreError(e);
        return new HashMap<>();
    }

    public static <T> List<T> emptyList(Throwable e) {
        ignoreError(e);
        return new ArrayList<>();
    }
}
