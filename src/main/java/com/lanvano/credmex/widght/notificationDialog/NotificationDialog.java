package com.lanvano.credmex.widght.notificationDialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanvano.credmex.R;

/**
 * Home-screen message dialog: the subclass fills body; a close icon sits at the top right.
 */
public abstract class NotificationDialog extends Dialog {
    protected final LinearLayout body;

    protected NotificationDialog(Activity activity) {
        super(activity, R.style.CommonAlertDialog);
        setOwnerActivity(activity);
        int pad = (int) (8 * activity.getResources().getDisplayMetrics().density);
        body = new LinearLayout(activity);
        body.setOrientation(LinearLayout.VERTICAL);
        ImageView close = new ImageView(activity);
        close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        close.setPadding(pad, pad, pad, pad);
        close.setOnClickListener(v -> dismiss());
        FrameLayout root = new FrameLayout(activity);
        root.addView(body);
        root.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setContentView(root);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }
}
