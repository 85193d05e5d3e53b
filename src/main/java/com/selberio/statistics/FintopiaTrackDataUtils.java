/*
 * Records a text-input event for an EditText without exposing its text. It reports the element
 * type, id and hosting Activity, and masks the content; any failure is printed and the event is
 * skipped.
 */
package com.selberio.statistics;

import android.app.Activity;
import android.widget.EditText;

import com.selberio.statistics.autotrack.DataPrivate;
import com.selberio.statistics.autotrack.TrackJsonDataUtils;
import com.selberio.statistics.models.EventType;

import org.json.JSONObject;

public class FintopiaTrackDataUtils {

    /**
     * 输入框打点,内容隐匿
     */
    public static void trackSecureEditTextInputChanged(final EditText editText) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("elementType", DataPrivate.getElementType(editText));
            properties.put("elementId", DataPrivate.getViewId(editText));
            String content = editText.getText().toString();
            properties.put("elementContent", maskText(content));
            Activity activity = DataPrivate.getActivityFromView(editText);
            if (activity != null) {
                properties.put("activity", activity.getClass().getCanonicalName());
            }

            TrackJsonDataUtils.trackEvent(EventType.TEXT_INPUT.value, properties);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private static String maskText(String content) {
        // Replaces every non-whitespace character with '*' and keeps whitespace and length, e.g.
        // "ab c" becomes "** *".
        return content.replaceAll("[\\S]", "*");
    }
}
