/*
 * Image view the user can drag inside its parent, which on release slides to the parent's left or
 * right edge. onTouchEvent moves the view by the finger's raw offset from the down point, refuses
 * positions outside the parent's padding box, and stores each accepted position in innerLayout.
 * The overridden layout then places the view at innerLayout, and the snap animator updates
 * innerLayout.left on each frame. A drag of 50 px or more disables performClick for that gesture.
 */
package com.lanvano.supertoolkit.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * @Title: DragImageView
 * @Description: 　可任意拖动的图片
 */
public class DragImageView extends AppCompatImageView {

    private int downRawX;
    private int downRawY;
    /**
     * ensureAnimator creates this once and it is reused; a new touch cancels a running snap.
     */
    private ValueAnimator animator;
    private boolean clickEnabled = true;
    /**
     * Largest distance from the down point seen in this gesture, tracked only until it exceeds 50.
     */
    private int maxMoveDistance = 0;
    private int downTop;
    private int downLeft;
    /**
     * Null until the first accepted move; after that it sets the view's position in every layout
     * call.
     */
    private InnerLayout innerLayout;
    private boolean needAbsorbBorder = true;


    public DragImageView(Context context) {
        super(context);
    }

    public DragImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }


    /**
     * 如果拖拽过程的距离超过阈值，则只执行move，不执行点击事件。
     *
     * @return 点击事件是否触发
     */
    @Override
    public boolean performClick() {
        // clickEnabled is reset to true on each ACTION_DOWN and cleared by trackMovement.
        if (!clickEnabled) {
            return false;
        }
        return super.performClick();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // super runs first so the normal press and click handling happens, which on release ends
        // in performClick.
        super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (animator != null && animator.isRunning()) {
                    animator.cancel();
                }
                // Raw coordinates are screen-based, so the offset stays correct while the view
                // moves under the finger.
                downRawX = (int) event.getRawX();
                downRawY = (int) event.getRawY();
                downTop = getTop();
                downLeft = getLeft();
                clickEnabled = true;
                maxMoveDistance = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                int moveRawX = (int) event.getRawX();
                int moveRawY = (int) event.getRawY();
                int distanceX = moveRawX - downRawX;
                int distanceY = moveRawY - downRawY;
                trackMovement(distanceX, distanceY);
                int newLeft = downLeft + distanceX;
                int newTop = downTop + distanceY;
                // A position outside the bounds is dropped rather than clamped, so the view stays
                // at its last accepted position until the finger comes back within range.
                if (!isOutOfBorder(newLeft, newTop)) {
                    if (innerLayout == null) {
                        innerLayout = new InnerLayout(newLeft, newTop);
                    } else {
                        innerLayout.left = newLeft;
                        innerLayout.top = newTop;
                    }
                    // innerLayout was just set, so the overridden layout ignores these arguments
                    // and uses it.
                    layout(newLeft, newTop,
                            newLeft + getWidth(), newTop + getHeight());
                }
                break;
            case MotionEvent.ACTION_UP:
                absorbBorder();
                break;
            default:
                break;
        }

        // Always consumes the event so the rest of the gesture keeps coming to this view.
        return true;
    }

    /**
     * 允许通过手动设置isNeedAbsorbBorder判断是否需要吸附边框，
     * 如果吸附，手指放手后会自动吸附到左边或右边边框
     *
     * @param needAbsorbBorder needAbsorbBorder
     */
    public void setNeedAbsorbBorder(boolean needAbsorbBorder) {
        this.needAbsorbBorder = needAbsorbBorder;
    }

    /**
     * 将当前View吸附到可拖拽区域的左边或者右边
     */
    private void absorbBorder() {
        if (!needAbsorbBorder) {
            return;
        }
        // Without innerLayout there was no accepted move, so a plain tap never snaps.
        if (getParent() == null || innerLayout == null) {
            return;
        }
        ViewGroup viewGroup = (ViewGroup) getParent();
        int middleVertical = viewGroup.getWidth() / 2;
        // currentWidth holds the view's horizontal centre. With a 1080 px parent and a 200 px view
        // at left 600, the centre 700 > 540, so the left edge animates from 600 to 880; at left
        // 200 the centre is 300 and it animates to 0.
        int currentWidth = getLeft() + getWidth() / 2;
        ensureAnimator();
        if (currentWidth > middleVertical) {
            // Snap targets are 0 and the parent width minus the view width, not the padding edges
            // used while dragging.
            int absorbTranslationX = viewGroup.getWidth() - getWidth();
            absorbTranslationX -= 0;
            animator.setIntValues(getLeft(), absorbTranslationX);
            animator.start();
        } else {
            animator.setIntValues(getLeft(), 0);
            animator.start();
        }
    }

    private void ensureAnimator() {
        if (animator != null) {
            return;
        }
        animator = new ValueAnimator();
        animator.setDuration(200);
        // Each frame writes the animated left into innerLayout and relayouts; top keeps its
        // dragged value.
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer value = (Integer) animation.getAnimatedValue();
                innerLayout.left = value;
                layout(innerLayout.getLeft(), innerLayout.getTop(), innerLayout.getLeft() + getWidth(), innerLayout.getBottom());
                log("value : " + value);
            }
        });
    }

    /**
     * 移动过程记录距离
     *
     * @param x X
     * @param y Y
     */
    private void trackMovement(int x, int y) {
        // Past 50 the click is already disabled, so further tracking is skipped.
        if (maxMoveDistance > 50) {
            return;
        }
        double distance = Math.sqrt(x * x + y * y);
        maxMoveDistance = (int) Math.max(maxMoveDistance, distance);
        // An offset of (30, 40) gives distance 50 and disables the click for the rest of the
        // gesture, even if the finger returns.
        if (distance >= 50) {
            clickEnabled = false;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
    }


    /**
     * 判断移动距离是否在边界内
     *
     * @param newLeft newLeft
     * @param newTop  newTop
     * @return 移动后，是否超出边框
     */
    private boolean isOutOfBorder(int newLeft, int newTop) {
        // Without a parent there are no bounds, so every position is accepted.
        final ViewParent parent = getParent();
        if (parent == null) {
            return false;
        }
        ViewGroup viewGroup = (ViewGroup) parent;
        int parentWidth = viewGroup.getWidth();
        int parentHeight = viewGroup.getHeight();
        int paddingLeft = viewGroup.getPaddingLeft();
        int paddingTop = viewGroup.getPaddingTop();

        int paddingRight = viewGroup.getPaddingRight();
        int paddingBottom = viewGroup.getPaddingBottom();
        boolean outOfBorder = false;
        // The allowed box is the parent's content area, so a 1080 px parent with 16 px side
        // padding and a 200 px view allows left from 16 to 864.
        if (newLeft < paddingLeft || newTop < paddingTop) {
            log("top or left out of border");
            outOfBorder = true;
        }
        if (newLeft + getWidth() > parentWidth - paddingRight || newTop + getHeight() > parentHeight - paddingBottom) {
            log("bottom or right out of border");
            outOfBorder = true;
        }
        return outOfBorder;
    }

    @Override
    public void layout(int l, int t, int r, int b) {
        // Once a drag has happened the passed bounds are ignored, so a relayout by the parent
        // keeps the dragged position instead of resetting it.
        if (innerLayout != null) {
            super.layout(innerLayout.getLeft(), innerLayout.getTop(), innerLayout.getRight(), innerLayout.getBottom());
        } else {
            super.layout(l, t, r, b);
        }
    }

    private void log(String msg) {
    }

    /**
     * Non-static, so right and bottom come from the outer view's current width and height; only
     * left and top are stored.
     */
    private class InnerLayout {
        private int left;
        private int top;

        public InnerLayout(int left, int top) {
            this.left = left;
            this.top = top;
        }

        public int getLeft() {
            return left;
        }

        public int getTop() {
            return top;
        }

        public int getRight() {
            return left + getWidth();
        }

        public int getBottom() {
            return top + getHeight();
        }
    }
}
