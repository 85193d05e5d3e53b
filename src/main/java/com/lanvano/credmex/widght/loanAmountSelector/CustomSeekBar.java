/*
 * Draws a stepped horizontal slider from drawables: background track, level-clipped progress, left
 * and right tick marks and a thumb, all placed around the vertical centre line. Position is held
 * twice: progress is the clamped integer in [min, max], and scale is the thumb's 0 to 1 fraction
 * of the track between the insets. setProgress sets both; a drag moves scale freely, changes
 * progress only near a tick, then snaps progress and animates scale to that tick. tickCount stays
 * 0 until setRange runs, and the head and tail flags only take effect through it.
 */
package com.lanvano.credmex.widght.loanAmountSelector;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.lanvano.credmex.R;

/**
 * 改进SeekBar，使之支持引入android切图
 */

public class CustomSeekBar extends View {

    // 背景
    private Drawable backgroundDrawable;
    // 进度
    private Drawable progressDrawable;
    // 刻度
    private Drawable tickMarkLeftDrawable;
    /**
     * Drawn at slots after the current step, while the left drawable covers slots up to it; see
     * drawStartTicks and drawEndTicks.
     */
    private Drawable tickMarkRightDrawable;
    // 滑块
    private Drawable thumbDrawable;

    // 最小刻度
    private int min = 0;
    // 最大刻度
    private int max = 100;
    // 当前进度
    private int progress = 0;

    // 刻度总数
    private int tickCount = 0;
    // 是否显示最左边刻度
    private boolean tickMarkStartHead = true;
    // 是否显示最右边刻度
    private boolean tickMarkEndTail = true;

    // 滑块位置比例 (0~1)
    private float scale;
    // 当前刻度
    private int currentStep = 0;
    // 为 true 时刻度不随当前刻度绘制
    private final boolean showAllTicks;
    // 进度条的左边点距离背景的左边点的距离
    private int startInset;
    // 进度条的右边点距离背景的右边点的距离
    private int endInset;

    // 是否拖动
    private boolean dragging;

    // 按下的X位置(触摸)
    private float touchDownX;

    // 回调监听器
    private OnChangeListener onChangeListener;

    // 触摸距离的最小值
    private int touchSlop;

    public CustomSeekBar(Context context) {
        this(context, null);
    }

    public CustomSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * tickCount is 0 here and the range is 0 to 100; setRange must run before setProgress or any
     * touch, since both divide by tickCount.
     */
    public CustomSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomSeekBar);
        Drawable bg = a.getDrawable(R.styleable.CustomSeekBar_csb_background);
        setBgDrawable(bg);
        Drawable progress = a.getDrawable(R.styleable.CustomSeekBar_csb_progressDrawable);
        setProgressDrawable(progress);
        Drawable tickMarkLeft = a.getDrawable(R.styleable.CustomSeekBar_csb_tickMarkLeft);
        setTickMarkLeftDrawable(tickMarkLeft);
        Drawable tickMarkRight = a.getDrawable(R.styleable.CustomSeekBar_csb_tickMarkRight);
        setTickMarkRightDrawable(tickMarkRight);
        Drawable thumb = a.getDrawable(R.styleable.CustomSeekBar_csb_thumb);
        setThumbDrawable(thumb);
        showAllTicks = a.getBoolean(R.styleable.CustomSeekBar_csb_showAllTicks, false);
        startInset = a.getDimensionPixelSize(R.styleable.CustomSeekBar_csb_startInset, 0);
        endInset = a.getDimensionPixelSize(R.styleable.CustomSeekBar_csb_endInset, 0);
        // startInset 和 endInset 取偶数
        startInset = startInset / 2 * 2;
        endInset = endInset / 2 * 2;
        a.recycle();

        final ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
    }

    /**
     * 设置背景图
     * @param bg background
     */
    public void setBgDrawable(Drawable bg) {
        // Requests layout, not just a redraw, because onMeasure sizes the view from this drawable;
        // the thumb setter does the same for the height.
        if (backgroundDrawable != bg) {
            backgroundDrawable = bg;
            requestLayout();
        }
    }

    /**
     * 设置进度条
     * @param drawable ProgressDrawable
     */
    public void setProgressDrawable(Drawable drawable) {
        if (progressDrawable != drawable) {
            progressDrawable = drawable;
            invalidate();
        }
    }

    /**
     * 设置左边刻度图
     * @param drawable tickMarkDrawable
     */
    public void setTickMarkLeftDrawable(Drawable drawable) {
        if (tickMarkLeftDrawable != drawable) {
            tickMarkLeftDrawable = drawable;
            invalidate();
        }
    }

    /**
     * 设置右边刻度图
     * @param drawable tickMarkDrawable
     */
    public void setTickMarkRightDrawable(Drawable drawable) {
        if (tickMarkRightDrawable != drawable) {
            tickMarkRightDrawable = drawable;
            invalidate();
        }
    }

    /**
     * 设置滑块图
     * @param thumbDrawable thumbDrawable
     */
    public void setThumbDrawable(Drawable thumbDrawable) {
        if (this.thumbDrawable != thumbDrawable) {
            this.thumbDrawable = thumbDrawable;
            requestLayout();
        }
    }

    /**
     * 设置范围
     * @param min 最小
     * @param max 最大
     */
    public void setRange(int min, int max) {
        // An equal or reversed pair throws before any state changes.
        if (min >= max) {
            throw new IllegalArgumentException("Illegal Range [" + min + ", " + max + "]");
        }

        // Each hidden end adds one slot: range 0 to 4 with the head hidden and the tail shown
        // gives 4 + 1 + 0 = 5. Recomputed on every call, so set the head and tail flags before
        // calling this.
        tickCount = max - min + (!tickMarkStartHead ? 1 : 0) + (!tickMarkEndTail ? 1 : 0);

        // progress and scale are only re-clamped when the range actually changes; an unchanged
        // range keeps them even if tickCount changed.
        if (this.min != min || this.max != max) {
            this.min = min;
            this.max = max;

            // 重设进度当前进度，以保证设置合法
            setProgress(progress);

            invalidate();
        }
    }

    public void setOnChangeListener(OnChangeListener listener) {
        onChangeListener = listener;
    }


    /**
     * Ignored while the user is dragging so a programmatic value cannot fight the finger.
     * Otherwise it clamps the value, then sets scale to currentStep / tickCount, e.g. progress 2
     * in range 0 to 4 with the head hidden gives step 3 of 5, scale 0.6.
     */
    public void setProgress(int progress) {
        if (!dragging) {
            updateProgress(progress, true);

            // sync scale representation
            setScaleInternal((float) currentStep / tickCount);
        }
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Clamps p, e.g. 15 in a 0 to 10 range becomes 10. currentStep is recomputed on every call,
     * shifted right by one when the head is hidden, but the listener fires only when the clamped
     * value differs from the stored progress.
     */
    private void updateProgress(int p, boolean triggerListener) {
        if (p < min) {
            p = min;
        } else if (p > max) {
            p = max;
        }

        currentStep = p - min + (!tickMarkStartHead ? 1 : 0);

        if (progress != p) {
            progress = p;
            if (onChangeListener != null) {
                onChangeListener.onProgressChanged(this, p, triggerListener);
            }
        }
    }

    /**
     * Changes under 0.0001 are dropped to avoid redundant redraws and callbacks. The level maps
     * the fraction onto the Drawable level range of 0 to 10000, so 0.25 becomes 2500.
     */
    private void setScaleInternal(float s) {
        if (Math.abs(scale - s) > 0.0001F) {
            scale = s;
            if (progressDrawable != null) {
                progressDrawable.setLevel((int) (10000 * s));
            }
            if (onChangeListener != null) {
                onChangeListener.onScaleChanged();
            }
            invalidate();
        }
    }

    public void setTickMarkStartHead(boolean tickMarkStartHead) {
        this.tickMarkStartHead = tickMarkStartHead;
    }

    public void setTickMarkEndTail(boolean tickMarkEndTail) {
        this.tickMarkEndTail = tickMarkEndTail;
    }

    /**
     * 测量view 宽为背景宽，高为背景高与滑块高的最大值
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without a background drawable the content size is zero both ways, so only padding is
        // measured even when a thumb is set.
        int dw = 0;
        int dh = 0;
        if (backgroundDrawable != null) {
            dw = backgroundDrawable.getIntrinsicWidth();
            int h = backgroundDrawable.getIntrinsicHeight();
            dh = Math.max(h, thumbDrawable != null ? thumbDrawable.getIntrinsicHeight() : 0);
        }

        dw += getPaddingLeft() + getPaddingRight();
        dh += getPaddingTop() + getPaddingBottom();

        dw = resolveSizeAndState(dw, widthMeasureSpec, 0);
        dh = resolveSizeAndState(dh, heightMeasureSpec, 0);
        setMeasuredDimension(dw, dh);
    }

    /**
     * 大小改变后调用
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        // Bounds below are relative to the vertical centre line that onDraw translates to; adding
        // 1 before halving rounds up, so a height of 15 gives -8 to 8.
        int drawWidth = w - paddingLeft - paddingRight;
        if (backgroundDrawable != null) {
            int drawH = backgroundDrawable.getIntrinsicHeight() / 2;
            backgroundDrawable.setBounds(0, -drawH, drawWidth, drawH);
        }

        if (progressDrawable != null) {
            int drawH = (progressDrawable.getIntrinsicHeight() + 1) / 2;
            progressDrawable.setBounds(0, -drawH, drawWidth - startInset - endInset, drawH);
        }

        if (tickMarkLeftDrawable != null) {
            int halfW = (tickMarkLeftDrawable.getIntrinsicWidth() + 1) / 2;
            int halfH = (tickMarkLeftDrawable.getIntrinsicHeight() + 1) / 2;
            tickMarkLeftDrawable.setBounds(-halfW, -halfH, halfW, halfH);
        }

        if (tickMarkRightDrawable != null) {
            int halfW = (tickMarkRightDrawable.getIntrinsicWidth() + 1) / 2;
            int halfH = (tickMarkRightDrawable.getIntrinsicHeight() + 1) / 2;
            tickMarkRightDrawable.setBounds(-halfW, -halfH, halfW, halfH);
        }

        if (thumbDrawable != null) {
            int halfW = (thumbDrawable.getIntrinsicWidth() + 1) / 2;
            int halfH = (thumbDrawable.getIntrinsicHeight() + 1) / 2;
            thumbDrawable.setBounds(-halfW, -halfH, halfW, halfH);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 无效的状态下不处理
        if (!isEnabled()) {
            // Returning false while disabled lets the event pass on; CustomSeekBarConfig disables
            // the bar to make it display only.
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 开始按下 记录位置
                touchDownX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    moveToTouch(event);
                    // 拖动中
                }else {
                    // 移动距离大于滑动最小值时开始拖动
                    if (Math.abs(event.getX() - touchDownX) > touchSlop) {
                        // A drag starts only after horizontal travel beyond touchSlop, so small
                        // jitter during a tap does not count.
                        startDrag(event);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    moveToTouch(event);
                    endDrag(event);
                    setPressed(false);
                } else {
                    // 点击时模拟一次拖动
                    beginDrag();
                    moveToTouch(event);
                    endDrag(event);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // Cancel skips moveToTouch, but endDrag still snaps progress and scale using
                    // the cancel event's x when it lies inside the track.
                    endDrag(event);
                    setPressed(false);
                }
                invalidate();
                break;
        }

        return true;
    }

    private void startDrag(MotionEvent event) {
        setPressed(true);
        if (thumbDrawable != null) {
            invalidate(thumbDrawable.getBounds());
        }
        beginDrag();
        moveToTouch(event);
        // 如果父视图允许拦截，则这时候禁用该标志
        if (getParent() != null) {
            // Stops a scrolling parent from taking over the gesture once a horizontal drag has
            // begun.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    /**
     * Maps the finger onto the track between paddingLeft + startInset and width - paddingRight -
     * endInset; the scale follows the finger continuously while progress changes only near a tick.
     */
    private void moveToTouch(MotionEvent event) {
        int x = Math.round(event.getX());
        int w = getWidth();
        int drawLeft = getPaddingLeft() + startInset;
        int drawRight = getPaddingRight() + endInset;
        int dw = w - drawLeft - drawRight;

        // 映射到缩放比例
        if (x <= drawLeft) {
            setScaleInternal(0.0f);
        } else if (x >= w - drawRight) {
            setScaleInternal(1.0f);
        } else {
            setScaleInternal(1.0f * (x - drawLeft) / dw);
        }

        // 计算进度
        // 触摸边界位置，直接处理
        if (x <= drawLeft) {
            // Touches beyond either end jump straight to min or max, so a hidden head slot cannot
            // be selected.
            updateProgress(min, false);
        } else if (x >= w - drawRight) {
            updateProgress(max, false);
        } else {
            // Rounds to the nearest tick with halves going down and accepts it only within a
            // quarter tick width. Example: a 500 px track with 5 slots gives tickWidth 100; x 120
            // rounds to tick 1 and 20 <= 25 updates, while x 130 also rounds to 1 but 30 > 25, so
            // progress keeps its previous value.
            int tickWidth = dw / tickCount;
            x -= drawLeft;
            int desiredTick = (x + tickWidth / 2 - 1) / tickWidth;
            if (Math.abs(x - desiredTick * tickWidth) <= tickWidth / 4) {
                // Converts the slot back to a value; with a hidden head and min 0, tick 1 is
                // progress 0.
                updateProgress(desiredTick + min - (!tickMarkStartHead ? 1 : 0), false);
            }
        }
    }

    private void beginDrag() {
        dragging = true;
        if (onChangeListener != null) {
            onChangeListener.onDragStart(this);
        }
    }

    /**
     * onDragEnd fires before the final snap, so a listener there still reads the progress from the
     * last move. Inside the track, progress then snaps to the nearest tick without the
     * quarter-width rule, and scale is animated from its current value to that tick's position.
     */
    private void endDrag(MotionEvent event) {
        dragging = false;
        if (onChangeListener != null) {
            onChangeListener.onDragEnd(this);
        }

        int x = Math.round(event.getX());
        int w = getWidth();
        int drawLeft = getPaddingLeft() + startInset;
        int drawRight = getPaddingRight() + endInset;
        int dw = w - drawLeft - drawRight;
        // 非边界位置，平滑到指定刻度值位置
        if (drawLeft < x && x < w - drawRight){
            int tickWidth = dw / tickCount;
            x -= drawLeft;
            int desiredTick = (x + tickWidth / 2 - 1) / tickWidth;
            updateProgress(desiredTick + min - (!tickMarkStartHead ? 1 : 0), false);
            // The target uses the integer tickWidth, so when the track width is not a multiple of
            // tickCount it can differ slightly from currentStep / tickCount: 503 px with 5 slots
            // puts tick 3 at 300 / 503, about 0.596, rather than 0.6.
            ValueAnimator scaleAnimator = ValueAnimator.ofFloat(scale, 1.0f * desiredTick * tickWidth / dw);
            scaleAnimator.addUpdateListener(this::onScaleAnimated);
            scaleAnimator.start();
        }
    }

    private void onScaleAnimated(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        setScaleInternal(value);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();

        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        // Moves the origin to the left padding and the vertical centre to match the centred bounds
        // from onSizeChanged; later calls draw on top, so the thumb is uppermost.
        canvas.translate(getPaddingLeft(), getPaddingTop() + h / 2);
        drawBackground(canvas);
        drawProgress(canvas);
        drawStartTicks(canvas);
        drawEndTicks(canvas);
        drawThumb(canvas);

        canvas.restore();
    }

    private void drawBackground(Canvas canvas) {
        if (backgroundDrawable != null) {
            backgroundDrawable.draw(canvas);
        }
    }

    private void drawProgress(Canvas canvas) {
        if (progressDrawable != null) {
            canvas.save();
            canvas.translate(startInset, 0);
            progressDrawable.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * Draws slots from the first shown one up to currentStep, or only the first when showAllTicks
     * is set. Slot 0 is nudged right and the slot at tickCount nudged left by half the tick width,
     * so both end marks sit inside the track.
     */
    private void drawStartTicks(Canvas canvas) {
        if (tickMarkLeftDrawable != null) {
            canvas.save();
            canvas.translate(startInset, 0);
            int w = getWidth() - getPaddingLeft() - getPaddingRight() - endInset - startInset;
            float tickSpace = 1.0f * w / tickCount;
            int initialTick = 0;
            if (!tickMarkStartHead) {
                initialTick++;
            }
            int maxTick = showAllTicks? initialTick : currentStep;
            for (int tick = initialTick; tick <= maxTick; tick++) {
                canvas.save();
                if (tick == 0) {
                    canvas.translate(tickMarkLeftDrawable.getIntrinsicWidth() / 2, 0);
                    tickMarkLeftDrawable.draw(canvas);
                } else if (tick < tickCount) {
                    canvas.translate(tick * tickSpace, 0);
                    tickMarkLeftDrawable.draw(canvas);
                } else {
                    canvas.translate(w - tickMarkLeftDrawable.getIntrinsicWidth() / 2, 0);
                    tickMarkLeftDrawable.draw(canvas);
                }
                canvas.restore();
            }

            canvas.restore();
        }
    }

    /**
     * Draws slots currentStep + 1 through the end, or only the slot at tickCount when showAllTicks
     * is set; a hidden tail drops the last slot. With 5 slots and currentStep 2 it draws 3, 4 and
     * 5.
     */
    private void drawEndTicks(Canvas canvas) {
        if (tickMarkRightDrawable != null) {
            canvas.save();
            canvas.translate(startInset, 0);

            int w = getWidth() - getPaddingLeft() - getPaddingRight() - endInset - startInset;
            float tickSpace = 1.0f * w / tickCount;
            int tickDelta = tickMarkEndTail ? 0 : 1;
            int maxTick = tickCount - tickDelta;
            int initialTick = tickCount;
            if (!showAllTicks) {
                initialTick = currentStep + 1;
            }

            for (int tick = initialTick; tick <= maxTick; tick++) {
                canvas.save();
                if (tick < tickCount){
                    canvas.translate(tick * tickSpace, 0);
                }
                else {
                    canvas.translate(w - tickMarkRightDrawable.getIntrinsicWidth() / 2, 0);
                }

                tickMarkRightDrawable.draw(canvas);
                canvas.restore();
            }

            canvas.restore();
        }
    }

    private void drawThumb(Canvas canvas) {
        if (thumbDrawable != null) {
            canvas.save();
            canvas.translate(startInset, 0);
            int w = getWidth() - getPaddingLeft() - getPaddingRight() - startInset -endInset;
            float thumbLeft = w * scale;

            //Fix the drawing position of thumb.
            float leftThumbPadding = thumbDrawable.getIntrinsicWidth() / 2.0F - startInset;
            float rightThumbPadding = w + endInset - thumbDrawable.getIntrinsicWidth() / 2.0F;
            // thumbLeft is the thumb's centre, since its bounds are centred on the origin. The
            // clamps keep the whole thumb over the background: its left edge stops at -startInset
            // and its right edge at w + endInset, so a 40 px thumb with startInset 10 keeps its
            // centre at 10 or more.
            if (thumbLeft < leftThumbPadding){
                thumbLeft = thumbDrawable.getIntrinsicWidth() / 2.0F - startInset;
            }
            else if (thumbLeft > rightThumbPadding){
                thumbLeft = w + endInset - thumbDrawable.getIntrinsicWidth() / 2.0F;
            }
            canvas.translate(thumbLeft, 0);
            thumbDrawable.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * 滑块中心X轴坐标
     */
    public int getThumbCenterPosition() {
        // Unlike drawThumb it does not clamp at the ends, so near them the value can differ from
        // the drawn thumb centre; it is in this view's coordinates and truncated to int.
        int w = getWidth() - getPaddingLeft() - getPaddingRight() - startInset - endInset;
        int bias = (int) (w * scale + startInset + getPaddingLeft());
        return bias;
    }

    /**
     * During a drag the order is onDragStart, then onScaleChanged and onProgressChanged as the
     * finger moves, then onDragEnd, and finally the snapped onProgressChanged and the animated
     * onScaleChanged calls.
     */
    public interface OnChangeListener {
        /**
         * 监听进度改变
         * @param progress 当前进度
         * @param fromUser true 表示由 setProgress 设置，false 表示由触摸改变
         */
        void onProgressChanged(CustomSeekBar seekBar, int progress, boolean fromUser);

        /**
         * 开始拖动
         * @param bar 拖动的进度条
         */
        void onDragStart(CustomSeekBar bar);

        /**
         * 结束拖动
         * @param bar 拖动的进度条
         */
        void onDragEnd(CustomSeekBar bar);

        /**
         * 缩放比例改变
         */
        void onScaleChanged();
    }
}
