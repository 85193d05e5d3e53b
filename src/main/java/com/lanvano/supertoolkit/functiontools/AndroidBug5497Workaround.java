/*
 * Keeps an activity's content view sized to the part of the window left visible, so the soft
 * keyboard does not cover it. Each global layout pass measures the visible frame, and only when
 * that height changes sets the first content child's layout height and requests a new layout.
 */
package com.lanvano.supertoolkit.functiontools;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 软键盘弹出/收起时，根据窗口可见区域调整内容视图高度
 *
 * 实用示例:
 * //注意参数为hostActivity的实例
 * AndroidBug5497Workaround.assistActivity(this);
 */
public class AndroidBug5497Workaround {

    // To use this class, simply invoke assistActivity() on an Activity that already has its content view set.

    public static void assistActivity(Activity activity) {
        // The instance need not be stored: the layout listener registered in the constructor holds
        // it.
        new AndroidBug5497Workaround(activity);
    }

    private View contentView;
    private int previousUsableHeight;
    private FrameLayout.LayoutParams contentLayoutParams;
    private Activity activity;

    private AndroidBug5497Workaround(Activity activity) {
        this.activity = activity;
        FrameLayout content = activity.findViewById(android.R.id.content);
        contentView = content.getChildAt(0);

        contentView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    public void onGlobalLayout() {
                        possiblyResizeContent();
                    }
                });
        contentLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    private void possiblyResizeContent() {
        int usableHeightNow = computeUsableHeight();
        // previousUsableHeight starts at 0, so the first pass always resizes; a pass with an
        // unchanged height does nothing, which also ends the chain started by requestLayout below.
        if (usableHeightNow != previousUsableHeight) {
            int rootViewHeight = contentView.getRootView().getHeight();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
                rootViewHeight -= getStatusBarHeight();
            int usableHeightSansKeyboard = rootViewHeight - usableHeightNow;
            // Both branches give usableHeightNow: with a root of 1920 and 1100 usable, 820 is
            // hidden, which exceeds 480, and the height becomes 1920 - 820 = 1100.
            if (usableHeightSansKeyboard > rootViewHeight / 4) {
                // keyboard probably just became visible
                contentLayoutParams.height = rootViewHeight - usableHeightSansKeyboard;
            } else {
                // keyboard probably just became hidden
                contentLayoutParams.height = usableHeightNow;
            }
            contentView.requestLayout();
            previousUsableHeight = usableHeightNow;
        }
    }

    private int computeUsableHeight() {
        Rect frame = new Rect();
        contentView.getWindowVisibleDisplayFrame(frame);
        // Before KitKat the visible frame height is used as is; from KitKat on the status bar
        // height is added back, matching the root height the caller leaves whole on those
        // versions.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
            return frame.bottom - frame.top;
        else
            return frame.bottom - frame.top + getStatusBarHeight();
    }

    private int getStatusBarHeight() {
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        return frame.top;
    }

}
