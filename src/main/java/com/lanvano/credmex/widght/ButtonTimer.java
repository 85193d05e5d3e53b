/*
 * Drives a countdown shown on a Button: each tick formats the remaining whole seconds into the
 * button's text and, if the button is clickable, disables it. When the countdown ends, the button
 * is re-enabled with a final text and an optional background. Setters return the timer, so
 * configuration can be chained before start(). When eventListener is non-null, onFinish notifies
 * it after the button is restored.
 */
package com.lanvano.credmex.widght;

import android.os.CountDownTimer;
import android.widget.Button;

import java.text.MessageFormat;

public class ButtonTimer extends CountDownTimer {

    protected Button button;
    /**
     * Background resource ids. A value of 0 or below leaves the button's current background
     * untouched.
     */
    protected int finishBackgroundRes = 0;
    protected int tickBackgroundRes = 0;
    /**
     * MessageFormat pattern in which {0} receives the remaining whole seconds as a long.
     */
    protected String textFormat = "{0}";
    protected String finishText;
    protected boolean clearTextOnFinish = false;

    protected EventListener eventListener;

    public ButtonTimer(Button button, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.button = button;
    }

    public ButtonTimer setFinishBackgroundRes(int finishBackgroundRes) {
        this.finishBackgroundRes = finishBackgroundRes;
        return this;
    }

    public ButtonTimer setTickBackgroundRes(int tickBackgroundRes) {
        this.tickBackgroundRes = tickBackgroundRes;
        return this;
    }

    public ButtonTimer setTextFormat(String textFormat) {
        this.textFormat = textFormat;
        return this;
    }

    public ButtonTimer setFinishText(String finishText) {
        this.finishText = finishText;
        return this;
    }

    public ButtonTimer setClearTextOnFinish(boolean clearTextOnFinish) {
        this.clearTextOnFinish = clearTextOnFinish;
        return this;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (button != null) {
            // Integer division truncates, so 59,400 ms remaining shows as 59. MessageFormat
            // applies locale number grouping, so a large value such as 1234 may render as 1,234.
            button.setText(MessageFormat.format(textFormat, millisUntilFinished / 1000));
        }
        // A button that is not clickable keeps its enabled state and background; only its text is
        // updated.
        if (button == null || !button.isClickable()) {
            return;
        }
        button.setEnabled(false);
        if (tickBackgroundRes > 0)
            button.setBackgroundResource(tickBackgroundRes);
    }

    @Override
    public void onFinish() {
        if (button != null) {
            if (clearTextOnFinish) {
                button.setText("");
            } else {
                button.setText(finishText);
            }
            button.setEnabled(true);
            if (finishBackgroundRes > 0) {
                button.setBackgroundResource(finishBackgroundRes);
            }
        }
        if (eventListener != null) {
            eventListener.onFinished();
        }
    }

    public interface EventListener {
        void onFinished();
    }
}
