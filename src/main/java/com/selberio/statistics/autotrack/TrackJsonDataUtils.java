package com.selberio.statistics.autotrack;

import com.selberio.statistics.FintopiaAnalytics;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps tracked properties into an event: {"eventType":..,"pageKey":..,"properties":{..}}.
 */
public class TrackJsonDataUtils {

    public static void trackEvent(String eventType, JSONObject properties) throws JSONException {
        trackPageEvent(eventType, null, properties);
    }

    /**
     * pageKey is "ON_RESUME:" or "ON_PAUSE:" and the class name; null leaves it out.
     */
    public static void trackPageEvent(String eventType, String pageKey, JSONObject properties) throws JSONException {
        JSONObject eventInfo = new JSONObject();
        eventInfo.put("eventType", eventType);
        eventInfo.put("pageKey", pageKey);
        eventInfo.put("properties", properties);
        FintopiaAnalytics.trackEvent(eventInfo);
    }
}
