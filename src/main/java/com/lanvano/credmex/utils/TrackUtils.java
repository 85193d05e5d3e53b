/*
 * Helpers that build JSON array payloads for click tracking and pass a bottom select dialog's
 * confirmation, with its title and chosen values, to the tracking helper.
 */
package com.lanvano.credmex.utils;

import android.view.View;

import com.lanvano.credmex.models.LabelBean;
import com.selberio.statistics.AutoTrackHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;

public class TrackUtils {

    public static void trackBottomSelectDialogConfirm(View view, String dialogTitle, JSONArray selectedItems){
        AutoTrackHelper.trackBottomSelectDialogConfirmView(view, dialogTitle, selectedItems);
    }

    /**
     * Collects the value of each non-null bean in argument order, so (A, null, B) yields [A.value,
     * B.value]; a null or empty argument list gives an empty array.
     */
    public static JSONArray labelValuesToJson(LabelBean... labelBeans) {
        JSONArray value = new JSONArray();
        if (null != labelBeans && labelBeans.length > 0) {
            for (LabelBean labelBean : labelBeans) {
                if (null != labelBean) {
                    value.put(labelBean.value);
                }
            }
        }
        return value;
    }

    /**
     * A non-null date becomes a one-element array holding its year, month and day digits with no
     * separators; a null date gives an empty array.
     */
    public static JSONArray dateToJson(Date date) {
        JSONArray value = new JSONArray();
        if (null != date) {
            value.put(new SimpleDateFormat("yyyyMMdd").format(date));
        }
        return value;
    }

}
