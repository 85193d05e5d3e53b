/*
 * Countdown timer for a RippleTimeCountDownButtonLayout: it drives the layout's button through
 * ButtonTimer and blocks clicks on the surrounding layout while counting. Each tick writes the
 * whole seconds left into the button using MessageFormat with the inherited textFormat. On finish
 * it clears the text or sets finishText, applies the finish background, makes the layout clickable
 * again and notifies eventListener.
 */
package com.lanvano.credmex.widght;

import android.view.ViewGroup;

import java.text.MessageFormat;

public class RippleButtonTimer extends ButtonTimer {

    private ViewGroup container;

    public RippleButtonTimer(RippleTimeCountDownButtonLayout rippleCountDownButtonLayout, long durationTime, long intervalTime) {
        super(rippleCountDownButtonLayout.getButton(), durationTime, intervalTime);
        container = rippleCountDownButtonLayout;
    }


    @Override
    public void onTick(long millisUntilFinished) {
        if (container != null) {
            container.setClickable(false);
        }
        if (button != null) {
            // Integer division truncates, so 4999 ms left shows as 4 and anything under 1000 ms
            // shows as 0.
            long sec = millisUntilFinished / 1000;
            button.setText(MessageFormat.format(textFormat, sec));
        }
        // Background resources are applied only when their id is positive, so 0 leaves the current
        // background unchanged.
        if (button != null && tickBackgroundRes > 0) {
            button.setBackgroundResource(tickBackgroundRes);
        }
    }

    @Override
    public void onFinish() {
        if (button != null) {
            if (clearTextOnFinish) {
                button.setText("");
            } else {
                button.setText(finishText);
            }
            if (finishBackgroundRes > 0) {
                button.setBackgroundResource(finishBackgroundRes);
            }
        }

        if (container != null) {
            container.setClickable(true);
        }
        if (eventListener != null) {
            eventListener.onFinished();
        }
    }
}
