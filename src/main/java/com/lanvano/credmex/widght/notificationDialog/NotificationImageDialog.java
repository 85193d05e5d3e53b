package com.lanvano.credmex.widght.notificationDialog;

import android.app.Activity;
import android.widget.ImageView;

import com.lanvano.bananalibrary.common.imageLoader.Imager;

/**
 * Message shown as a picture; tapping the picture closes the dialog and runs the given action.
 */
public class NotificationImageDialog extends NotificationDialog {
    private final ImageView imageView;

    public NotificationImageDialog(Activity activity) {
        super(activity);
        imageView = new ImageView(activity);
        imageView.setAdjustViewBounds(true);
        body.addView(imageView);
    }

    public void setImage(String url, Runnable onClick) {
        Imager.getInstance().loadImage(getContext(), url, imageView);
        imageView.setOnClickListener(v -> {
            dismiss();
            onClick.run();
        });
    }
}
