package com.lanvano.credmex.utils;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

public class ViewUtil {

    /**
     * Lets the parent pass touches up to extraPx around the view to it, once the view is laid out.
     */
    public static void expandTouchArea(View view, int extraPx) {
        View parent = (View) view.getParent();
        parent.post(() -> {
            Rect area = new Rect();
            view.getHitRect(area);
            area.inset(-extraPx, -extraPx);
            parent.setTouchDelegate(new TouchDelegate(area, view));
        });
    }
}
