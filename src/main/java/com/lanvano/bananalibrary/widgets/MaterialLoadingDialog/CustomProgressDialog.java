package com.lanvano.bananalibrary.widgets.MaterialLoadingDialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

/**
 * Spinning material progress ring in a dialog. viewBackground puts the ring on a white rounded
 * card over a dimmed screen; without it only the ring shows and the screen is not dimmed.
 */
public class CustomProgressDialog extends Dialog {
    private final boolean viewBackground;
    private final int[] colorResIds;
    private CircularProgressDrawable progress;

    public CustomProgressDialog(Context context, boolean viewBackground) {
        this(context, viewBackground, null);
    }

    public CustomProgressDialog(Context context, boolean viewBackground, int[] colorResIds) {
        super(context);
        this.viewBackground = viewBackground;
        this.colorResIds = colorResIds;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = getContext().getResources().getDisplayMetrics().density;
        progress = new CircularProgressDrawable(getContext());
        progress.setStyle(CircularProgressDrawable.LARGE);
        if (colorResIds != null && colorResIds.length > 0) {
            int[] colors = new int[colorResIds.length];
            for (int i = 0; i < colors.length; i++) {
                colors[i] = ContextCompat.getColor(getContext(), colorResIds[i]);
            }
            progress.setColorSchemeColors(colors);
        }
        ImageView ring = new ImageView(getContext());
        ring.setImageDrawable(progress);
        FrameLayout content = new FrameLayout(getContext());
        int padding = (int) (16 * density);
        content.setPadding(padding, padding, padding, padding);
        if (viewBackground) {
            GradientDrawable card = new GradientDrawable();
            card.setColor(Color.WHITE);
            card.setCornerRadius(8 * density);
            content.setBackground(card);
        }
        int size = (int) (48 * density);
        content.addView(ring, new FrameLayout.LayoutParams(size, size));
        setContentView(content);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (!viewBackground) {
            getWindow().setDimAmount(0f);
        }
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        progress.start();
    }

    @Override
    protected void onStop() {
        progress.stop();
        super.onStop();
    }
}
