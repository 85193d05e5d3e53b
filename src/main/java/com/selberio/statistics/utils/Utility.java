package com.selberio.statistics.utils;

import android.text.TextUtils;

public class Utility {
    public static void checkNotEmpty(String value, String message) {
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException(message);
        }
    }
}
