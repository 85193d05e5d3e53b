package com.lanvano.supertoolkit.phonetools;

import android.app.Activity;
import android.content.res.Resources;

/**
 * 不需要 Context 的换算使用系统 Resources 的屏幕密度
 */
public class ScreenUtils {
    private ScreenUtils() {
    }

    public static int getScreenWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static float pxToSp(float px) {
        return px / Resources.getSystem().getDisplayMetrics().scaledDensity;
    }
}
