// Stand-in for the in-house debug tool (com.lanvano.debug), which the app reaches by reflection: the environment it
// hands the app comes from the system properties credmex.apiServer, credmex.webServer, credmex.serverType and
// credmex.eventTrackingServer (the statistics server; by default the API server).
package com.lanvano.debug.util;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class Const {
    public static String productName;

    public static void initDebugTool(String product) {
        productName = product;
    }

    /** The environment the start or a test set, or null when none is set. */
    public static Map<String, String> getCurrentEnv(Context context) {
        String apiServer = System.getProperty("credmex.apiServer");
        if (apiServer == null) {
            return null;
        }
        Map<String, String> env = new HashMap<>();
        env.put("apiServer", apiServer);
        env.put("webServer", System.getProperty("credmex.webServer", apiServer));
        env.put("eventTrackingServer", System.getProperty("credmex.eventTrackingServer", apiServer));
        env.put("serverType", System.getProperty("credmex.serverType", "TEST_SERVER"));
        return env;
    }
}
