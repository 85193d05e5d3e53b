/*
 * A clickable text span that hands its stored position to an optional listener on click and draws
 * its text in the given color without an underline.
 */
package com.lanvano.supertoolkit.formattools;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

final class SpannableClickSpan extends ClickableSpan {
    int position;
    SpannableUtils.OnSpanClickListener listener;
    int color;

    @Override
    public void onClick(View widget) {
        if (listener != null) {
            listener.onSpanClick(position);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(false);
    }
}
