package com.lanvano.supertoolkit.widgets.toastcompat;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast 包装：使用 Application Context，Toast 不持有页面
 */
public class ToastCompat {
    private final Toast toast;

    private ToastCompat(Toast toast) {
        this.toast = toast;
    }

    public static ToastCompat makeText(Context context, CharSequence text, int duration) {
        return new ToastCompat(Toast.makeText(context.getApplicationContext(), text, duration));
    }

    public void show() {
        toast.show();
    }
}
