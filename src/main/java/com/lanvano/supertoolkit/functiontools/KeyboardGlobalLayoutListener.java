/*
 * Forwards every global layout pass to the assistant field, which must be set before the listener
 * is registered.
 */
package com.lanvano.supertoolkit.functiontools;

import android.view.ViewTreeObserver;

class KeyboardGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    KeyboardStateChangeAssistant assistant;
    KeyboardGlobalLayoutListener() {

    }

    public void onGlobalLayout() {
        assistant.checkKeyboardState();
    }
}
