/*
 * Static helpers for debouncing clicks and for showing short messages. Messages go to
 * CustomSnackBar when the context is an Activity and to ToastCompat otherwise. postMessage routes
 * them through a lazily created main-thread Handler. Every display method ignores null or empty
 * text.
 */
package com.lanvano.supertoolkit.widgets;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.lanvano.supertoolkit.widgets.customSnackBar.CustomSnackBar;
import com.lanvano.supertoolkit.widgets.toastcompat.ToastCompat;

public class BaseUtils {


    private static long lastClickTime;
    private static Handler mainHandler;

    /**
     * Returns true when called less than 500 ms after the last accepted click, and a rejected call
     * does not move lastClickTime. Calls at 1000, 1300 and 1600 ms return false, true and false,
     * because 1600 is measured from 1000. A second call in the same millisecond (difference 0)
     * counts as a new click.
     */
    public static synchronized boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 500L && time - lastClickTime > 0L) {
            return true;
        } else {
            lastClickTime = time;
            return false;
        }
    }

    public static void showMessage(Context context, int res) {
        showLongMessage(context, context.getString(res));
    }

    /**
     * This long variant passes 2750 to the snack bar instead of 1500 and Toast.LENGTH_LONG to the
     * toast; showMessage(Context, int) resolves the string resource and comes here.
     */
    public static void showLongMessage(Context context, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            if (context instanceof Activity) {
                CustomSnackBar.getInstance().show((Activity)context, msg, 2750);
            } else {
                ToastCompat.makeText(context, msg, Toast.LENGTH_LONG).show();
            }
        }

    }

    public static void showMessage(Context context, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            if (context instanceof Activity) {
                CustomSnackBar.getInstance().show((Activity)context, msg, 1500);
            } else {
                ToastCompat.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        }

    }

    public static void showToast(Context context, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastCompat.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showLongToast(Context context, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastCompat.makeText(context, msg, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The context must be an Activity, because it is cast without a check.
     */
    public static void showSnackBar(Context context, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            CustomSnackBar.getInstance().show((Activity)context, msg, 1500);
        }
    }

    public static void showSnackBar(View view, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            CustomSnackBar.getInstance().show(view, msg, 1500);
        }

    }

    /**
     * Posting to the main looper lets background threads call this; context and message are
     * captured for the later run.
     */
    public static void postMessage(final Context context, final String message) {
        getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                BaseUtils.showLongMessage(context, message);
            }
        });
    }

    /**
     * The handler is created on first use and then reused, and it is bound to the main looper
     * whichever thread calls this.
     */
    public static Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }

        return mainHandler;
    }
}
