/*
 * Clickable text span that colors its text green and, on a click not rejected as too fast, records
 * the click for tracking and then runs the stored runnable.
 */
package com.lanvano.credmex.utils;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.lanvano.credmex.CredMexApplication;
import com.lanvano.credmex.R;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.selberio.statistics.AutoTrackHelper;

final class RunnableClickSpan extends ClickableSpan {

    /**
     * Set by whoever creates the span before any click arrives; onClick runs it directly.
     */
    Runnable runnable;

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(ContextCompat.getColor(CredMexApplication.getContext(),
                R.color.c_easycash_green_regular));
    }

    @Override
    public void onClick(View view) {
        if(BaseUtils.isFastClick()){
            return;
        }
        AutoTrackHelper.trackViewOnClick(view);
        runnable.run();
    }
}
