/*
 * A ViewPager whose interception of touch events can be switched off, for the rest of the current
 * gesture, by calling setInterceptable(false).
 */
package com.lanvano.credmex.widght;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class HorizontalViewPager extends ViewPager {

    public HorizontalViewPager(Context context) {
        super(context);
    }

    public HorizontalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    boolean interceptable = true;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // An ACTION_UP that reaches this method re-enables interception, so
        // setInterceptable(false) lasts only until the gesture ends.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            interceptable = true;
        }
        if (!interceptable) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setInterceptable(boolean interceptable) {
        this.interceptable = interceptable;
    }
}
