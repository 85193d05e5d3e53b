/*
 * Reports whether the soft keyboard is shown by watching the root view's visible display frame on
 * each layout pass. The constructor registers the listener, and checkKeyboardState fires the
 * callback only when the visible height has changed.
 */
package com.lanvano.supertoolkit.functiontools;

import android.graphics.Rect;
import android.view.View;

/**
 * 根据弹出键盘的全局布局状态，判断键盘的具体状态是弹出还是收起
 */
public class KeyboardStateChangeAssistant {
    private View rootView;
    private int lastVisibleHeight;
    private KeyboardChangeListener listener;

    public KeyboardStateChangeAssistant(View rootView, KeyboardChangeListener listener) {
        this.rootView = rootView;
        this.listener = listener;
        KeyboardGlobalLayoutListener layoutListener = new KeyboardGlobalLayoutListener();
        layoutListener.assistant = this;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    final void checkKeyboardState() {
        int nowVisibleHeight = this.computeVisibleHeight();
        // lastVisibleHeight starts at 0, so the first pass always reports; any later height change
        // reports again, even when the shown state stays the same.
        if (nowVisibleHeight != lastVisibleHeight) {
            int screenHeight = rootView.getRootView().getHeight();
            // Shown means more than a quarter of the root height is hidden: a root of 1920 with
            // 1000 visible hides 920, over 480, so true is reported.
            if (screenHeight - nowVisibleHeight > screenHeight / 4) {
                if (this.listener != null) {
                    this.listener.onKeyboardStateChanged(true);
                }
            } else if (this.listener != null) {
                this.listener.onKeyboardStateChanged(false);
            }

            lastVisibleHeight = nowVisibleHeight;
        }

    }

    private int computeVisibleHeight() {
        Rect r = new Rect();
        this.rootView.getWindowVisibleDisplayFrame(r);
        return r.bottom - r.top;
    }

    public interface KeyboardChangeListener {
        void onKeyboardStateChanged(boolean show);
    }

}
