package com.lanvano.credmex.widght.pincodeInput;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.lanvano.credmex.R;

/**
 * EditText drawn as codeLength separate cells, each with its own border; the cell being typed in
 * gets the active border while the view has focus. Text is capped at codeLength characters and
 * mirrored in digitStack, from which the cells are drawn.
 */
public class CodeInputView extends AppCompatEditText {

    protected int codeLength;
    protected float cellSize;
    protected float strokeWidth;
    protected float cornerRadius;
    protected int fillColor;
    protected boolean showBorder;
    protected Paint borderPaint;
    protected Paint activeBorderPaint;
    protected Paint focusBorderPaint;
    protected Paint fillPaint;
    protected Paint textPaint;
    protected CodeView[] codeViews;
    protected FixedStack<Character> digitStack;
    protected CodeInputViewCompact.InputCompleteListener completeListener;

    public CodeInputView(Context context) {
        super(context);
        init(null);
    }

    public CodeInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CodeInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.CodeInputView);
        codeLength = ta.getInt(R.styleable.CodeInputView_civ_codeLength, 4);
        cellSize = ta.getDimension(R.styleable.CodeInputView_civ_cellSize, 0);
        strokeWidth = ta.getDimension(R.styleable.CodeInputView_civ_strokeWidth, getResources().getDisplayMetrics().density);
        cornerRadius = ta.getDimension(R.styleable.CodeInputView_civ_cornerRadius, 0);
        fillColor = ta.getColor(R.styleable.CodeInputView_civ_fillColor, 0);
        showBorder = ta.getBoolean(R.styleable.CodeInputView_civ_showBorder, true);
        int borderColor = ta.getColor(R.styleable.CodeInputView_civ_borderColor, Color.GRAY);
        int activeBorderColor = ta.getColor(R.styleable.CodeInputView_civ_activeBorderColor, borderColor);
        borderPaint = strokePaint(borderColor);
        activeBorderPaint = strokePaint(activeBorderColor);
        focusBorderPaint = strokePaint(ta.getColor(R.styleable.CodeInputView_civ_focusBorderColor, activeBorderColor));
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(fillColor);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(ta.getColor(R.styleable.CodeInputView_civ_textColor, Color.BLACK));
        textPaint.setTextSize(ta.getDimension(R.styleable.CodeInputView_civ_textSize, getTextSize()));
        textPaint.setTextAlign(Paint.Align.CENTER);
        ta.recycle();
        codeViews = new CodeView[codeLength];
        digitStack = new FixedStack<>();
        digitStack.setMaxSize(codeLength);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(codeLength)});
        setBackground(null);
        onTextChanged(getText(), 0, 0, length());
    }

    private Paint strokePaint(int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        return paint;
    }

    /** Without a cellSize the cells fill the view; otherwise cells are cellSize apart by half a cell. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (cellSize > 0) {
            setMeasuredDimension(resolveSize((int) (cellSize * (codeLength * 1.5f - 0.5f) + strokeWidth * 2), widthMeasureSpec),
                    resolveSize((int) (cellSize + strokeWidth * 2), heightMeasureSpec));
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        float cell = Math.min(cellSize > 0 ? cellSize : h - strokeWidth * 2, (w - strokeWidth * 2) / codeLength);
        float gap = codeLength > 1 ? (w - strokeWidth * 2 - cell * codeLength) / (codeLength - 1) : 0;
        float top = (h - cell) / 2;
        for (int i = 0; i < codeLength; i++) {
            float left = strokeWidth + i * (cell + gap);
            codeViews[i] = new CodeView(left, top, left + cell, top + cell);
        }
    }

    /** The cells always show the whole text, so setText of a full code fills every cell. */
    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (digitStack == null) return;
        digitStack.clear();
        for (int i = 0; i < text.length(); i++) {
            digitStack.push(text.charAt(i));
        }
        if (lengthAfter > lengthBefore && text.length() == codeLength && completeListener != null) {
            completeListener.onComplete(text.toString());
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < codeLength && codeViews[i] != null; i++) {
            CodeView codeView = codeViews[i];
            if (fillColor != 0) {
                drawFilledCell(i, codeView.getLeft(), codeView.getTop(), codeView.getRight(), codeView.getBottom(), canvas);
            }
            if (showBorder) {
                drawCellBorder(i, codeView.getLeft(), codeView.getTop(), codeView.getRight(), codeView.getBottom(), canvas);
            }
            if (i < digitStack.size()) {
                drawCode(codeView.getLeft(), codeView.getRight(), digitStack.get(i), canvas);
            }
        }
    }

    void drawCellBorder(int index, float left, float top, float right, float bottom, Canvas canvas) {
        Paint paint = !isFocused() ? borderPaint
                : index == Math.min(digitStack.size(), codeLength - 1) ? activeBorderPaint : focusBorderPaint;
        canvas.drawRoundRect(new RectF(left, top, right, bottom), cornerRadius, cornerRadius, paint);
    }

    void drawFilledCell(int index, float left, float top, float right, float bottom, Canvas canvas) {
        canvas.drawRoundRect(new RectF(left, top, right, bottom), cornerRadius, cornerRadius, fillPaint);
    }

    void drawCode(float left, float right, Character code, Canvas canvas) {
        Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
        canvas.drawText(code.toString(), (left + right) / 2, (getHeight() - fontMetrics.bottom - fontMetrics.top) / 2f, textPaint);
    }

    public void clearInput() {
        digitStack.clear();
        setText("");
    }
}
