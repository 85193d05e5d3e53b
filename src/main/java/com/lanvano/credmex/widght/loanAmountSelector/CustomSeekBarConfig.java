/*
 * Turns a CustomSeekBar into a read-only step indicator built from the AuthUtils total and
 * remaining step counts, hiding it when either count is out of range and disabling touch once it
 * is set.
 */
package com.lanvano.credmex.widght.loanAmountSelector;

import android.view.View;

import com.lanvano.credmex.AuthUtils;

/**
 * CustomSeekBar Configuration module
 */
public class CustomSeekBarConfig {

    public void applyConfig(AuthUtils authUtils, CustomSeekBar mCustomSeekBar){
        if(authUtils == null || mCustomSeekBar == null){
            return;
        }
        int totalStepCount = authUtils.getTotalStepCount();
        if(totalStepCount < 1){
            mCustomSeekBar.setVisibility(View.GONE);
            return;
        }
        int remainingStepCount = authUtils.getRemainingStepCount();
        if(remainingStepCount < 0){
            mCustomSeekBar.setVisibility(View.GONE);
            return;
        }
        // The head is hidden before setRange: a total of 4 with 2 remaining gives range 0 to 3, 4
        // slots and a scale of 3 / 4.
        mCustomSeekBar.setTickMarkStartHead(false);
        mCustomSeekBar.setTickMarkEndTail(true);
        mCustomSeekBar.setRange(0, totalStepCount - 1);
        mCustomSeekBar.setProgress(authUtils.getRemainingStepCount());
        mCustomSeekBar.setEnabled(false);
    }
}
