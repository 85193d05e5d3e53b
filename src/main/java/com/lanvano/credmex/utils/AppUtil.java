package com.lanvano.credmex.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class AppUtil {

    /**
     * Opens the dialer with the number of a "tel:" URI; the user places the call.
     */
    public static void dialNumber(Context context, String telUri) {
        startView(context, new Intent(Intent.ACTION_DIAL, Uri.parse(telUri)));
    }

    /**
     * Opens the URL in an app that handles it, usually the browser.
     */
    public static void openUrl(Context context, String url) {
        startView(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    private static void startView(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ErrorHolder.ignoreError(e);
        }
    }

    /**
     * False once the activity is finishing or destroyed, when no dialog may be shown on it.
     */
    public static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }
}
