package com.lanvano.supertoolkit.widgets.customSnackBar;

import android.app.Activity;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/**
 * 在页面底部显示一条提示，duration 为毫秒
 */
public class CustomSnackBar {
    private static final CustomSnackBar INSTANCE = new CustomSnackBar();

    private CustomSnackBar() {
    }

    public static CustomSnackBar getInstance() {
        return INSTANCE;
    }

    public void show(Activity activity, String message, int duration) {
        show(activity.findViewById(android.R.id.content), message, duration);
    }

    public void show(View view, String message, int duration) {
        Snackbar.make(view, message, duration).show();
    }
}
