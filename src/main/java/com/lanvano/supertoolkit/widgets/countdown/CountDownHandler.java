/*
 * Drives a CustomCountDownTimer one message at a time: each message finishes the timer once the
 * deadline has passed, or reports the time left and schedules the next message. Each message
 * checks cancelled under the timer's lock and ends the chain when it is set.
 */
package com.lanvano.supertoolkit.widgets.countdown;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

@SuppressWarnings("ALL")
class CountDownHandler extends Handler {

    CustomCountDownTimer timer;

    @Override
    public void handleMessage(Message msg) {
        synchronized (timer) {
            if (timer.cancelled) {
                return;
            }

            final long millisLeft = timer.stopTimeInMillis - SystemClock.elapsedRealtime();

            if (millisLeft <= 0) {
                timer.onFinish();
            } else {
                long lastTickStart = SystemClock.elapsedRealtime();

                timer.onTick(millisLeft);

                // Time spent in onTick is subtracted so ticks stay on the interval grid.
                long tickDuration = SystemClock.elapsedRealtime() - lastTickStart;
                long delay = 0;

                if (millisLeft < timer.interval) {
                    // Less than one interval left: wait only for the remaining time
                    long remaining = millisLeft - tickDuration;
                    if (remaining >= 0) {
                        delay = remaining;
                    }
                } else {
                    // E.g. interval 1000 and a 2300 ms tick give -1300, then -300, then 700 after
                    // the loop.
                    delay = timer.interval - tickDuration;

                    // Skip intervals already missed by a slow tick
                    while (delay < 0) {
                        delay += timer.interval;
                    }
                }

                sendMessageDelayed(obtainMessage(1000), delay);
            }
        }
    }
}
