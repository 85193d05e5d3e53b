/*
 * Draws a dark overlay across the whole image view except a centered rounded rectangle, used as an
 * ID-card alignment mask. onMeasure sizes that rectangle from the view size and IdCardIndicator's
 * ratio and scale, and stores it in bounds and frame. onDraw reads frame and fills the overlay
 * only while a drawable is set. The even-odd path fill leaves the inner rectangle uncovered.
 */
package com.lanvano.credmex.widght;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.lanvano.credmex.R;
import com.lanvano.credmex.widght.IdCardDetector.IdCardIndicator;

/**
 *
 * 带有阴影的自定义view
 */
public class ShadowImageView extends AppCompatImageView {
    // View原始宽高
    int viewWidth;
    int viewHeight;

    // 中间框体的位置
    Rect bounds;

    /**
     * Float copy of bounds, needed because Path.addRoundRect takes a RectF; rewritten on every
     * measure pass.
     */
    private RectF frame = null;
    private Path maskPath = null;

    // 阴影画笔
    Paint paint;
    public ShadowImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    private void initPaint(Context context) {
        frame = new RectF();
        maskPath = new Path();
        paint = new Paint();
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(10);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(ContextCompat.getColor(context, R.color.c_easycash_black_dialog_bg));
        bounds = new Rect();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no image set, neither the overlay nor the cut-out is drawn.
        if (getDrawable() != null) {
            drawShadow(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Uses the sizes from the measure specs rather than the measured dimensions, so the frame
        // follows the space the parent offered.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);

        final int viewCenterX = viewWidth >> 1;
        final int viewCenterY = viewHeight >> 1;

        // 由于图片容器View宽高不定，所以目前设置角防区域为一定的比例
        int bottomFrameWidth = 0;
        int frameHeight;
        // A view narrower than the card ratio is limited by width: the frame width is a share of
        // the view width and the height follows from the ratio. A wider view is limited by height
        // instead, so the frame always fits inside the view.
        if (viewWidth / (float)viewHeight < IdCardIndicator.WIDTH_HEIGHT_RATIO) {
            bottomFrameWidth = (int) (viewWidth * IdCardIndicator.FRAME_SCALE);
            frameHeight = (int) (bottomFrameWidth / IdCardIndicator.WIDTH_HEIGHT_RATIO);
        } else {
            frameHeight = (int) (viewHeight * IdCardIndicator.FRAME_SCALE);
            bottomFrameWidth = (int) (frameHeight * IdCardIndicator.WIDTH_HEIGHT_RATIO);
        }
        // Centers the frame by integer halving: a 600-wide frame in a 1080-wide view gives left
        // 540 − 300 = 240 and right 840. An odd width loses one pixel.
        bounds.left = viewCenterX - bottomFrameWidth / 2;
        bounds.top = viewCenterY - frameHeight / 2;
        bounds.right = viewCenterX + bottomFrameWidth / 2;
        bounds.bottom = viewCenterY + frameHeight / 2;
        frame.set(bounds);
    }


    private void drawShadow(Canvas canvas) {
        maskPath.reset();
        // Both corner radii come from ds20, and the full-view rectangle added next forms the outer
        // edge of the overlay.
        maskPath.addRoundRect(frame, getResources().getDimension(R.dimen.ds20), getResources().getDimension(R.dimen.ds20), Path.Direction.CW);
        maskPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        // With even-odd filling, points inside both the rounded frame and the full rectangle are
        // left unpainted, which cuts the frame out of the overlay.
        maskPath.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(maskPath, paint);
    }

}
