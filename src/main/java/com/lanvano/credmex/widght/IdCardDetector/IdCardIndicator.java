package com.lanvano.credmex.widght.IdCardDetector;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Camera overlay for ID-card capture: a centred card-shaped frame (WIDTH_HEIGHT_RATIO, FRAME_SCALE of
 * the tighter side, or turned upright when vertical), the area outside it shaded. On the front side
 * the photo area at the frame's left is outlined too.
 */
public class IdCardIndicator extends View {
    /** Width over height of an ID-1 card (85.6 mm x 54 mm). */
    public static final float WIDTH_HEIGHT_RATIO = 85.6f / 54f;
    public static final float FRAME_SCALE = 0.8f;

    private final RectF frame = new RectF();
    private final Path mask = new Path();
    private final Paint shadePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean vertical;
    private IDCardAttr cardAttr = new IDCardAttr();

    public IdCardIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        shadePaint.setColor(0x99000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setCardAttr(boolean vertical, IDCardAttr cardAttr) {
        this.vertical = vertical;
        this.cardAttr = cardAttr;
        layoutFrame(getWidth(), getHeight());
        invalidate();
    }

    public int getContentWidth() {
        return (int) frame.width();
    }

    public int getContentHeight() {
        return (int) frame.height();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutFrame(w, h);
    }

    private void layoutFrame(int w, int h) {
        float ratio = vertical ? 1 / WIDTH_HEIGHT_RATIO : WIDTH_HEIGHT_RATIO;
        float frameWidth = w * FRAME_SCALE;
        float frameHeight = frameWidth / ratio;
        if (frameHeight > h * FRAME_SCALE) {
            frameHeight = h * FRAME_SCALE;
            frameWidth = frameHeight * ratio;
        }
        frame.set((w - frameWidth) / 2, (h - frameHeight) / 2, (w + frameWidth) / 2, (h + frameHeight) / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = frame.width() / 30;
        mask.reset();
        mask.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        mask.addRoundRect(frame, radius, radius, Path.Direction.CW);
        mask.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(mask, shadePaint);
        canvas.drawRoundRect(frame, radius, radius, framePaint);
        if (cardAttr.cardSide == 0 && !vertical) {
            float inset = frame.width() / 12;
            canvas.drawRect(frame.left + inset, frame.top + frame.height() / 4, frame.left + frame.width() / 3,
                    frame.bottom - frame.height() / 6, framePaint);
        }
    }

    public static class IDCardAttr {
        /** 0: front, 1: back. */
        public int cardSide;
    }
}
