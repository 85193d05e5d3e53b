/*
 * Draws a minutes:seconds countdown as two rounded, outlined boxes holding two-digit numbers with
 * a colon between them. Sizes and colours come from styled attributes; measurement fixes the view
 * to its content size and derives the text baselines and box rectangles that onDraw uses.
 * updateTime splits a millisecond value into minutes and seconds and requests a redraw.
 */
package com.lanvano.supertoolkit.widgets.countdown;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.lanvano.supertoolkit.R;

public class SimpleCountDownView extends View {
    private int timeHorizontalPadding;
    private int timeVerticalPadding;
    private int borderRadius;
    private int borderWidth;
    private int timeTextSize;
    private int borderColor;
    private int timeTextColor;
    private Paint textPaint;
    private Paint borderPaint;
    private int minutes;
    private int seconds;
    /**
     * Filled as side effects of the measuring helpers, so valid only after onMeasure.
     */
    private float numberWidth, colonWidth;
    private float numberHeight, colonHeight;
    private float numberBottom, colonBottom;
    private RectF leftRect;
    private RectF rightRect;
    private float numberBaseline;
    private float colonBaseline;
    /**
     * Package-private so ViewCountDownTimer can forward ticks and finish to it.
     */
    OnCountdownListener listener;

    public SimpleCountDownView(Context context) {
        this(context, null);
    }

    public SimpleCountDownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleCountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
        initPaints();
    }

    public void initAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SimpleCountDownView);
        // Defaults are raw pixels, not dp, when an attribute is absent.
        timeHorizontalPadding = ta.getDimensionPixelSize(R.styleable.SimpleCountDownView_timeHorizontalPadding, 20);
        timeVerticalPadding = ta.getDimensionPixelSize(R.styleable.SimpleCountDownView_timeVerticalPadding, 40);
        borderRadius =  ta.getDimensionPixelSize(R.styleable.SimpleCountDownView_borderRadius, 10);
        borderWidth =  ta.getDimensionPixelSize(R.styleable.SimpleCountDownView_borderWidth, 5);
        timeTextSize =  ta.getDimensionPixelSize(R.styleable.SimpleCountDownView_timeTextSize, 80);
        borderColor = ta.getColor(R.styleable.SimpleCountDownView_borderColor, 0xFF888888);
        timeTextColor = ta.getColor(R.styleable.SimpleCountDownView_timeTextColor, 0xFF000000);
        ta.recycle();
    }

    private void initPaints() {
        textPaint = new Paint();
        textPaint.setTextSize(timeTextSize);
        textPaint.setAntiAlias(true);
        textPaint.setColor(timeTextColor);

        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int minWidth = getAllContentWidth();
        int minHeight = getAllContentHeight();
        // The measure specs are ignored: the view always takes exactly its content size.
        setMeasuredDimension(minWidth, minHeight);
        // These steps read the measured size, so they must follow setMeasuredDimension.
        measureColonBounds();
        computeNumberBaseline();
        computeColonBaseline();
        initRects();
    }

    private int getAllContentHeight() {
        Rect bounds = new Rect();
        textPaint.getTextBounds("00", 0, "00".length(), bounds);
        numberHeight = bounds.height();
        numberBottom = bounds.bottom;
        // Glyph height of "00" plus padding and border above and below; e.g. a 60 px glyph with
        // defaults gives 60 + 80 + 10 = 150.
        return bounds.height() + timeVerticalPadding * 2 + borderWidth * 2;
    }

    private int getAllContentWidth() {
        int allWidth = 0;
        allWidth += (numberWidth = textPaint.measureText("00", 0, "00".length())) * 2;
        allWidth += colonWidth = textPaint.measureText(":", 0, ":".length());
        // Padding sits on both sides of each of the three columns (two numbers, colon) and each
        // box has two side borders; e.g. 90 px numbers and a 20 px colon with defaults give 200 +
        // 120 + 20 = 340.
        return allWidth + timeHorizontalPadding * 6 + borderWidth * 4;
    }

    private void measureColonBounds() {
        Rect bounds = new Rect();
        textPaint.getTextBounds(":", 0, ":".length(), bounds);
        colonHeight = bounds.height();
        colonBottom = bounds.bottom;
    }

    private void computeNumberBaseline() {
        // Centres the glyph bounds vertically; bounds.bottom is relative to the baseline, so it is
        // subtracted. E.g. height 150, glyph height 60, bottom 0 gives 75 + 30 = 105.
        numberBaseline = getMeasuredHeight() / 2 + numberHeight / 2 - numberBottom;
    }

    private void computeColonBaseline() {
        colonBaseline = getMeasuredHeight() / 2 + colonHeight / 2 - colonBottom;
    }


    private void initRects() {
        float left1 = numberWidth + timeHorizontalPadding * 2 + borderWidth;
        // Edges are inset by half the stroke width since a stroke is drawn centred on the outline;
        // the right box mirrors the left from the far edge.
        leftRect = new RectF(borderWidth / 2f, borderWidth / 2f, left1 + borderWidth / 2, getMeasuredHeight() - borderWidth / 2f);
        rightRect = new RectF(getMeasuredWidth() - left1 - borderWidth / 2, borderWidth / 2f, getMeasuredWidth() - borderWidth / 2f, getMeasuredHeight() - borderWidth / 2f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRoundRect(leftRect, borderRadius, borderRadius, borderPaint);
        canvas.drawRoundRect(rightRect, borderRadius, borderRadius, borderPaint);
        // Each number starts past the border and horizontal padding inside its box; the colon sits
        // one padding after the left box.
        canvas.drawText(formatTwoDigits(minutes), borderWidth + timeHorizontalPadding, numberBaseline, textPaint);
        canvas.drawText(formatTwoDigits(seconds), rightRect.left + borderWidth / 2f + timeHorizontalPadding, numberBaseline, textPaint);
        canvas.drawText(":", leftRect.right + borderWidth / 2f + timeHorizontalPadding, colonBaseline, textPaint);
    }

    private String formatTwoDigits(int value) {
        // Pads single digits, e.g. 5 becomes "05".
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    void updateTime(long millis) {
        // invalidate schedules onDraw to show the new values.
        splitTime(millis);
        invalidate();

    }

    private void splitTime(long millis) {
        // Capped just under 100 minutes, which shows as 99:59. For example, 125,000 ms shows 02:05;
        // partial seconds are dropped.
        millis = millis >= 100 * 60 * 1000 ? 100 * 60 * 1000 - 1 : millis;
        minutes = (int) (millis / (60 * 1000));
        seconds = (int) ((millis % (60 * 1000)) / 1000);
    }

    public void setOnCountdownListener(OnCountdownListener listener) {
        this.listener = listener;
    }

    public interface OnCountdownListener{
        void onTick(long millis);
        void onFinish();
    }
}
