package com.lanvano.credmex.widght.notificationDialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanvano.credmex.R;

/**
 * Message shown as a title and a text, closed by its "got it" button.
 */
public class NotificationTextDialog extends NotificationDialog {
    private final TextView titleView;
    private final TextView contentView;

    public NotificationTextDialog(Activity activity) {
        super(activity);
        int pad = (int) (24 * activity.getResources().getDisplayMetrics().density);
        body.setBackgroundColor(Color.WHITE);
        body.setPadding(pad, pad, pad, pad / 2);
        titleView = new TextView(activity);
        titleView.setTextSize(18);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setTextColor(0xFF212121);
        contentView = new TextView(activity);
        contentView.setTextSize(14);
        contentView.setTextColor(0xFF666666);
        contentView.setPadding(0, pad / 2, 0, pad / 2);
        TextView button = new TextView(activity);
        button.setText(R.string.got_it);
        button.setTextColor(ContextCompat.getColor(activity, R.color.c_easycash_blue_regular));
        button.setPadding(0, pad / 2, 0, pad / 2);
        button.setOnClickListener(v -> dismiss());
        body.addView(titleView);
        body.addView(contentView);
        body.addView(button);
    }

    public void setContent(String title, String content) {
        titleView.setText(title);
        contentView.setText(content);
    }
}
