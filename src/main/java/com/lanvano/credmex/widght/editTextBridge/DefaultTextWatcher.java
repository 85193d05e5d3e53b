package com.lanvano.credmex.widght.editTextBridge;

import android.text.TextWatcher;

/**
 * TextWatcher with empty before/on-change callbacks, for watchers that only need afterTextChanged.
 */
public abstract class DefaultTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
