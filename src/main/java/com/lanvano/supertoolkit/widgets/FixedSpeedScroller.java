/*
 * Scroller whose scroll duration is always baseDuration * speedRatio, whatever duration the caller
 * passes, so 600 and 1.5 give 900 ms. The four-argument startScroll forwards to the five-argument
 * one, which replaces the duration again.
 */
package com.lanvano.supertoolkit.widgets;

import android.content.Context;
import android.widget.Scroller;

/**
 * 自定义Scroller以控制ViewPager切换的速度
 */
public class FixedSpeedScroller extends Scroller {
    private int baseDuration;
    private float speedRatio;

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, (int) (baseDuration * speedRatio));
    }



    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        startScroll(startX, startY, dx, dy, (int) (baseDuration * speedRatio));
    }

    protected FixedSpeedScroller(Context context, int baseDuration, float speedRatio) {
        super(context);
        this.baseDuration = baseDuration;
        this.speedRatio = speedRatio;
    }
}
