package com.lanvano.credmex.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.widget.EditText;

import com.appsflyer.AppsFlyerLib;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lanvano.credmex.widght.editTextBridge.DefaultTextWatcher;
import com.selberio.statistics.AutoTrackHelper;
import com.selberio.statistics.autotrack.DataPrivate;
import com.selberio.statistics.autotrack.TrackJsonDataUtils;
import com.selberio.statistics.models.EventType;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Sends the app's events to the third-party trackers (Firebase Analytics, AppsFlyer, Facebook)
 * and text input to the statistics SDK. A tracker that fails is logged and skipped.
 */
public class ThirdPartEventUtils {

    /**
     * Milestones (first open, sign-up, auth steps done) go to every tracker.
     */
    public static void logEventToAll(Context context, String event) {
        logUmengEvent(context, event);
        safely(() -> AppsFlyerLib.getInstance().trackEvent(context, event, new HashMap<>()));
        safely(() -> AppEventsLogger.newLogger(context).logEvent(event));
    }

    /**
     * Button and screen-action counters ("PA_..."), kept in Firebase Analytics.
     */
    public static void logUmengEvent(Context context, String event) {
        safely(() -> FirebaseAnalytics.getInstance(context).logEvent(event, new Bundle()));
    }

    /**
     * Names the resumed screen in Firebase Analytics. Page events of the statistics SDK are sent by
     * its own lifecycle tracker.
     */
    public static void startActivityTracking(Activity activity) {
        safely(() -> FirebaseAnalytics.getInstance(activity)
                .setCurrentScreen(activity, activity.getClass().getSimpleName(), activity.getClass().getName()));
    }

    /**
     * Firebase Analytics ends a screen when the next one is named, so leaving one needs no call.
     */
    public static void stopActivityTracking(Activity activity) {
    }

    /**
     * Reports every change of the field's text to the statistics SDK.
     */
    public static void attachStatisticsWatcher(EditText editText) {
        editText.addTextChangedListener(new DefaultTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                AutoTrackHelper.trackEditTextInputChanged(editText);
            }
        });
    }

    /**
     * Like attachStatisticsWatcher for fields holding personal or bank data: the reported text
     * has every character but spaces masked, so only its length and shape are sent.
     */
    public static void attachSensitiveWatcher(EditText editText) {
        editText.addTextChangedListener(new DefaultTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                safely(() -> {
                    JSONObject properties = new JSONObject();
                    properties.put("elementType", DataPrivate.getElementType(editText));
                    properties.put("elementId", DataPrivate.getViewId(editText));
                    properties.put("elementContent", s.toString().replaceAll("\\S", "*"));
                    Activity activity = DataPrivate.getActivityFromView(editText);
                    if (activity != null) {
                        properties.put("activity", activity.getClass().getCanonicalName());
                    }
                    TrackJsonDataUtils.trackEvent(EventType.TEXT_INPUT.value, properties);
                });
            }
        });
    }

    /**
     * Logs event each time the field gains focus.
     */
    public static void bindFocusTracking(Context context, EditText editText, String event) {
        editText.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                logUmengEvent(context, event);
            }
        });
    }

    private interface Tracking {
        void run() throws Exception;
    }

    private static void safely(Tracking tracking) {
        try {
            tracking.run();
        } catch (Exception e) {
            ErrorHolder.ignoreError(e);
        }
    }
}
