/*
 * RelativeLayout that draws a scan-line bitmap over its children and sweeps it up and down without
 * end. The first dispatchDraw decodes the bitmap, creates the animator and starts it after 100 ms.
 * Later draws, while the animator runs, paint the bitmap horizontally centred at the animated y.
 * Each animation update calls invalidate to request the next draw, and once the animator exists,
 * attaching restarts it and detaching cancels it.
 */
package com.lanvano.credmex.widght;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.lanvano.credmex.R;

public class ScanRelativeLayout extends RelativeLayout {

    private Bitmap scanLine;
    private ValueAnimator scanAnimator;
    private Paint paint;

    public ScanRelativeLayout(Context context) {
        super(context);
    }

    public ScanRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScanRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The first pass only does setup, so nothing is drawn over the children until the delayed
        // start begins the animation.
        if (scanAnimator == null) {
            startScanAnimation();
        } else if (scanAnimator.isRunning()) {
            Integer y = (Integer) scanAnimator.getAnimatedValue();
            // Integer halves centre the bitmap: a 300 px wide view and a 200 px bitmap put its
            // left edge at 50.
            canvas.drawBitmap(scanLine, getWidth() / 2 - scanLine.getWidth() / 2, y, paint);
        }
    }

    private void startScanAnimation(){
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.outWidth = getWidth();
        scanLine = BitmapFactory.decodeResource(getResources(), R.drawable.ic_scan_line,opt);
        // y runs from 0 to the height minus the bitmap height, so the line stays inside the view.
        // For a 400 px view and a 20 px line, y goes 0 to 380 and back, each leg taking 1000 ms.
        scanAnimator = ValueAnimator.ofInt(0, getHeight() - scanLine.getHeight());
        scanAnimator.setDuration(1000);
        scanAnimator.setRepeatCount(ValueAnimator.INFINITE);
        scanAnimator.setRepeatMode(ValueAnimator.REVERSE);
        scanAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                invalidate();
            }
        });

        postDelayed(new Runnable() {
            @Override
            public void run() {
                scanAnimator.start();
            }
        }, 100);
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // scanAnimator is null before the first draw, so a freshly attached view leaves its setup
        // to dispatchDraw.
        if (scanAnimator != null) {
            scanAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (scanAnimator != null) {
            scanAnimator.cancel();
        }
    }
}
