package com.lanvano.credmex.widght.span;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Link span that runs an action when tapped. While pressed (see LinkTouchMovementMethod) it gets a
 * light background.
 */
public class TouchableSpan extends ClickableSpan {
    private final Runnable action;
    private boolean pressed;

    public TouchableSpan(Runnable action) {
        this.action = action;
    }

    public void setPressed(boolean pressed) {
        this.pressed = pressed;
    }

    @Override
    public void onClick(View widget) {
        action.run();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.bgColor = pressed ? 0x22000000 : 0;
    }
}
