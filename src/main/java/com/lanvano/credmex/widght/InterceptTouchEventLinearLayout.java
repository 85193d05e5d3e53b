/*
 * A LinearLayout that, while it has a click listener, takes every touch event from its children,
 * so the whole layout acts as one clickable area.
 */
package com.lanvano.credmex.widght;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * intercept the touch event directly if it have click listener
 */

public class InterceptTouchEventLinearLayout extends LinearLayout {

    private View.OnClickListener clickListener;

    public InterceptTouchEventLinearLayout(Context context) {
        super(context);
    }

    public InterceptTouchEventLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptTouchEventLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true routes the gesture to this layout's own onTouchEvent and its click
        // listener. Calling setOnClickListener(null) restores normal dispatch to the children.
        if (clickListener != null) {
            return true;
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
        super.setOnClickListener(listener);
    }
}
