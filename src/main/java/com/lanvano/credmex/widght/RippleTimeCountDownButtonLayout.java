package com.lanvano.credmex.widght;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.RippleDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;

/**
 * Clickable container with a ripple around the countdown button it holds. The button only shows the
 * countdown; taps go to the container, which RippleButtonTimer locks while counting.
 */
public class RippleTimeCountDownButtonLayout extends FrameLayout {
    private final Button button;

    public RippleTimeCountDownButtonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setForeground(new RippleDrawable(ColorStateList.valueOf(0x33000000), null, null));
        button = new Button(context);
        button.setClickable(false);
        button.setFocusable(false);
        button.setMinWidth(0);
        button.setMinimumWidth(0);
        button.setMinHeight(0);
        button.setMinimumHeight(0);
        button.setPadding(0, 0, 0, 0);
        addView(button, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public Button getButton() {
        return button;
    }
}
