/*
 * Deadline on the elapsedRealtime clock, interval and cancel flag CountDownHandler reads.
 */
package com.lanvano.supertoolkit.widgets.countdown;

public abstract class CustomCountDownTimer {
    long stopTimeInMillis;

    long interval;
    boolean cancelled;

    public abstract void onFinish();
    public abstract void onTick(long millisUntilFinished);
}
