/*
 * Forwards each tick to the view for redraw and to its listener in whole seconds (2,999 ms gives
 * 2), and the finish to the listener.
 */
package com.lanvano.supertoolkit.widgets.countdown;

class ViewCountDownTimer extends CustomCountDownTimer {

    SimpleCountDownView view;

    @Override
    public void onTick(long millisUntilFinished) {
        view.updateTime(millisUntilFinished);
        if (view.listener != null) {
            view.listener.onTick(millisUntilFinished / 1000);
        }
    }

    @Override
    public void onFinish() {
        if (view.listener != null) {
            view.listener.onFinish();
        }
    }
}
