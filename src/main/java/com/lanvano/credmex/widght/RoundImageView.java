/*
 * Image view that clips its drawing to a rounded rectangle matching its bounds. Corner radii come
 * from XML, either a single riv_radius for all corners or four separate corner attributes. They
 * can be changed later through the two setters, which overwrite the shared eight-value array and
 * invalidate. onDraw rebuilds the clip path from that array on every draw, so a new size or new
 * radii take effect on the next frame.
 */
package com.lanvano.credmex.widght;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.lanvano.credmex.R;

/**
 * 圆角图片
 */
public class RoundImageView extends AppCompatImageView {
    /**
     * Holds x/y radius pairs in Path.addRoundRect order: top-left, top-right, bottom-right,
     * bottom-left. Both values of each pair are always equal, which gives circular corners.
     */
    private final float[] cornerRadii = new float[8];
    private final RectF rect = new RectF();
    private final Path path = new Path();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.TRANSPARENT);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
        // A uniform radius, or otherwise each corner on its own
        if (typedArray.hasValue(R.styleable.RoundImageView_riv_radius)) {
            // riv_radius wins when present, even if per-corner values are also set. It is read as
            // whole pixels, while the corner attributes keep fractional dimensions, and an unset
            // corner defaults to 0, a square corner.
            int radius = typedArray.getDimensionPixelSize(R.styleable.RoundImageView_riv_radius, 0);
            setCornerRadius(radius);
        } else {
            float topLeft = typedArray.getDimension(R.styleable.RoundImageView_riv_topLeftRadius, 0);
            float topRight = typedArray.getDimension(R.styleable.RoundImageView_riv_topRightRadius, 0);
            float bottomRight = typedArray.getDimension(R.styleable.RoundImageView_riv_bottomRightRadius, 0);
            float bottomLeft = typedArray.getDimension(R.styleable.RoundImageView_riv_bottomLeftRadius, 0);
            setCornerRadii(topLeft, topRight, bottomRight, bottomLeft);
        }
        typedArray.recycle();
    }

    public void setCornerRadius(float cornerRadius) {
        for (int i = 0; i < cornerRadii.length; i++) {
            cornerRadii[i] = cornerRadius;
        }
        invalidate();
    }

    public void setCornerRadii(float topLeft, float topRight,
                               float bottomRight, float bottomLeft) {
        cornerRadii[0] = cornerRadii[1] = topLeft;
        cornerRadii[2] = cornerRadii[3] = topRight;
        cornerRadii[4] = cornerRadii[5] = bottomRight;
        cornerRadii[6] = cornerRadii[7] = bottomLeft;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        rect.set(0, 0, getWidth(), getHeight());
        path.addRoundRect(rect, cornerRadii, Path.Direction.CW);
        // The clip is applied before super.onDraw, so the image is drawn only inside the rounded
        // path.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
