package com.lanvano.credmex.utils;

import android.content.Context;

import com.google.gson.Gson;

import java.util.HashMap;

/**
 * The common headers of every API request: the app's terminal info and the device's environment
 * info, each as JSON.
 */
public class HeaderInfoHelper {

    private static final Gson gson = new Gson();

    public static HashMap<String, String> getHeaderInfoMap(Context context) {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("X-Terminal-Info", toHeaderValue(YqdUtils.getTerminalInfo(context)));
        headers.put("X-Environment-Info", toHeaderValue(YqdUtils.getEnvironmentInfo(context)));
        return headers;
    }

    /**
     * Header values must be printable ASCII, so other characters are written as JSON unicode
     * escapes.
     */
    private static String toHeaderValue(Object info) {
        StringBuilder value = new StringBuilder();
        for (char c : gson.toJson(info).toCharArray()) {
            if (c < 0x20 || c > 0x7e) {
                value.append(String.format("\\u%04x", (int) c));
            } else {
                value.append(c);
            }
        }
        return value.toString();
    }
}
