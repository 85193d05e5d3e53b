package com.selberio.statistics.infrastructure;

import android.text.TextUtils;

import com.selberio.statistics.models.CountryEnum;

import java.util.HashMap;
import java.util.Map;

/**
 * 埋点配置. Each endpoint URL is the server URL followed by its path, kept up to date whichever is
 * set last.
 */
public class StatisticsConfig {
    public static String statisticsDomain;
    public static String statisticsSampleConfigUrl;
    public static String statisticsUploadUrl;
    public static String country;
    public static String userToken;

    private static String samplePath;
    private static String uploadEventsPath;

    public static void setServerUrl(String serverUrl) {
        statisticsDomain = serverUrl;
        setSamplePath(samplePath);
        setUploadEventsPath(uploadEventsPath);
    }

    public static void setSamplePath(String path) {
        samplePath = path;
        statisticsSampleConfigUrl = statisticsDomain == null || path == null ? null : statisticsDomain + path;
    }

    public static void setUploadEventsPath(String path) {
        uploadEventsPath = path;
        statisticsUploadUrl = statisticsDomain == null || path == null ? null : statisticsDomain + path;
    }

    public static void setCountry(CountryEnum countryEnum) {
        country = countryEnum.name();
    }

    public static void setToken(String token) {
        userToken = token;
    }

    /**
     * The user's token goes in the userToken header once logged in.
     */
    public static Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        if (!TextUtils.isEmpty(userToken)) {
            headers.put("userToken", userToken);
        }
        return headers;
    }
}
