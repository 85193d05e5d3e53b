/*
 * An EditText that draws its own content: a row of codeLength equal cells inside one rounded
 * frame, split by dividers, with each typed character centred in its cell. onTextChanged mirrors
 * every insertion and deletion into digitStack, a stack capped at codeLength, and onDraw paints
 * from that stack instead of the EditText's text. Size, colours and code length come from
 * CodeInputView style attributes, read once in init. Cell rectangles are built in onSizeChanged,
 * so drawing needs a completed layout. A listener is told the whole text when a character lands in
 * the last cell.
 */
package com.lanvano.credmex.widght.pincodeInput;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.CycleInterpolator;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;

import com.lanvano.credmex.R;

public class CodeInputViewCompact extends AppCompatEditText {

    protected int borderColor;
    protected int activeBorderColor;
    protected int focusBorderColor;
    protected float strokeWidth;
    protected float cellSize;
    protected float textSize;
    protected int codeLength;
    protected int textColor;
    protected boolean showDividers = true;
    protected Paint borderPaint;
    protected Paint textPaint;
    /**
     * One rectangle per cell; the entries stay null until the first onSizeChanged fills them.
     */
    protected CodeView[] codeViews;
    protected float viewHeight;
    /**
     * Starts at 300 but is replaced by computeSize during construction.
     */
    protected double contentWidth = 300;
    /**
     * Mirrors the typed characters in order, capped at codeLength by FixedStack.
     */
    protected FixedStack<Character> digitStack;
    protected InputCompleteListener completeListener;
    protected int fillColor;
    protected float cornerRadius;
    protected Paint activeBorderPaint;
    protected Paint focusBorderPaint;
    protected Paint fillPaint;
    /**
     * Pixels taken off the top and the bottom of every divider line.
     */
    protected int dividerPadding = 10;

    public CodeInputViewCompact(Context context) {
        super(context);
        init(null);
    }

    public CodeInputViewCompact(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CodeInputViewCompact(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // Attributes are read first because the array size, the paints and the computed size all
        // depend on them.
        readStyleAttributes(attrs);
        initCodeViews();
        initPaints();
        setViewOptions(true);
        computeSize();
    }

    private void computeSize() {
        // The width is the cells plus a stroke width for every two cells, e.g. cellSize 40,
        // codeLength 4, strokeWidth 2 gives 160 + 2 * 2 = 164, and the height is 40 + 2 * 2 = 44.
        contentWidth = cellSize * codeLength + ((codeLength / 2) * strokeWidth);
        viewHeight = cellSize + strokeWidth * 2;
    }

    private void readStyleAttributes(AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.CodeInputView);
        borderColor = ta.getColor(R.styleable.CodeInputView_civ_borderColor, borderColor);
        activeBorderColor = ta.getColor(R.styleable.CodeInputView_civ_activeBorderColor, activeBorderColor);
        focusBorderColor = ta.getColor(R.styleable.CodeInputView_civ_focusBorderColor, focusBorderColor);
        // Without attributes the stroke and the cell are 1 px and the code has 4 characters.
        strokeWidth = ta.getDimension(R.styleable.CodeInputView_civ_strokeWidth, 1);
        cellSize = ta.getDimension(R.styleable.CodeInputView_civ_cellSize, 1);
        codeLength = ta.getInt(R.styleable.CodeInputView_civ_codeLength, 4);
        textColor = ta.getInt(R.styleable.CodeInputView_civ_textColor, textColor);
        textSize = ta.getDimension(R.styleable.CodeInputView_civ_textSize, textSize);
        showDividers = ta.getBoolean(R.styleable.CodeInputView_civ_showDividers, showDividers);
        fillColor = ta.getColor(R.styleable.CodeInputView_civ_fillColor, fillColor);
        cornerRadius = ta.getDimension(R.styleable.CodeInputView_civ_cornerRadius, cornerRadius);
        ta.recycle();
    }

    private void initCodeViews() {
        codeViews = new CodeView[codeLength];
        // The stack is capped at codeLength, so extra input is typed but never drawn.
        digitStack = new FixedStack<>();
        digitStack.setMaxSize(codeLength);
    }

    private void initPaints() {
        borderPaint = new Paint();
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(strokeWidth);
        borderPaint.setStyle(Paint.Style.STROKE);

        focusBorderPaint = new Paint();
        focusBorderPaint.setColor(focusBorderColor);
        focusBorderPaint.setStrokeWidth(strokeWidth);
        focusBorderPaint.setStyle(Paint.Style.STROKE);

        activeBorderPaint = new Paint();
        activeBorderPaint.setColor(activeBorderColor);
        activeBorderPaint.setStrokeWidth(strokeWidth);
        activeBorderPaint.setStyle(Paint.Style.STROKE);

        textPaint = new Paint();
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);

        fillPaint = new Paint();
        fillPaint.setColor(fillColor);
    }

    private void setViewOptions(boolean enable) {
        setFocusable(enable);
        setFocusableInTouchMode(enable);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        // The real height replaces the computed one, so drawCode centres the text in the height
        // the view actually got.
        viewHeight = h;
        // Cells are rebuilt on every size change, but from cellSize and strokeWidth only, not from
        // the new width.
        layoutCodeViews();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int measuredWidth;
        int measuredHeight;

        // EXACTLY takes the given size, AT_MOST clamps the content size to the limit, and
        // UNSPECIFIED uses the content size; e.g. AT_MOST 150 with contentWidth 164 gives 150.
        if (widthMode == MeasureSpec.EXACTLY) {
            measuredWidth = widthSize;
        } else {
            measuredWidth = (int) contentWidth;
            if (widthMode == MeasureSpec.AT_MOST) {
                measuredWidth = (int) Math.min(contentWidth, widthSize);
            }
        }

        if (heightMode == MeasureSpec.EXACTLY) {
            measuredHeight = heightSize;
        } else {
            measuredHeight = (int) viewHeight;
            if (heightMode == MeasureSpec.AT_MOST) {
                measuredHeight = Math.min((int) viewHeight, heightSize);
            }
        }
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // An insertion pushes the character at start and a deletion pops one. Completion fires
        // when an insertion starts at the last cell, e.g. start 3 with codeLength 4, and it passes the
        // whole text.
        if (lengthBefore < lengthAfter && digitStack.size() <= codeLength) {
            // Only the first inserted character is pushed, so a paste of several characters adds
            // one entry.
            digitStack.push(text.charAt(start));
        } else if (lengthBefore > lengthAfter) {
            // The guard keeps a deletion on an empty stack, such as from clearInput, from
            // throwing.
            if (digitStack.size() > 0) {
                digitStack.pop();
            }
        }
        if (start == codeLength - 1 && lengthAfter > lengthBefore) {
            if (completeListener != null) completeListener.onComplete(String.valueOf(text));
        }
        // Redraws because the cells are painted from digitStack, not from the text.
        invalidate();
    }

    private void layoutCodeViews() {
        for (int i = 0; i < codeLength; i++) {
            CodeView codeView = createCodeView(i);
            codeViews[i] = codeView;
        }
    }

    private CodeView createCodeView(int index) {
        // Cells sit edge to edge after a stroke-width offset, e.g. index 2, strokeWidth 2,
        // cellSize 40 gives left 82, top 2, right 122, bottom 42.
        float left = strokeWidth + index * cellSize;
        float top = strokeWidth;
        float right = left + cellSize;
        float bottom = top + cellSize;
        return new CodeView(left, top, right, bottom);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Each touch down opens the keyboard, and the event is still passed to EditText
        // afterwards.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            showSoftKeyboard();
        }
        return super.onTouchEvent(event);
    }

    public void showSoftKeyboard() {
        // Focus is requested first so the input method attaches to this view.
        requestFocus();
        InputMethodManager inputMethodManage = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManage.showSoftInput(this, 0);
        // Tells the input method the view was clicked, alongside the show request.
        inputMethodManage.viewClicked(this);
    }

    /**
     * 外框的左上（第一个CodeView）和右下（最后一个CodeView）[L,T,R,B]
     */
    float firstCellLeft = 0, firstCellTop = 0, lastCellRight = 0, lastCellBottom = 0;

    @Override
    protected void onDraw(Canvas canvas) {
        // The outer frame is drawn once the loop reaches the last cell, dividers go on the right
        // edge of every other cell, then fill and digit follow for each cell.
        for (int i = 0; i < codeViews.length; i++) {
            CodeView codeView = codeViews[i];
            if (showDividers) {
                if (i == 0) {
                    // The first cell's corner is remembered here and used when the last cell
                    // closes the frame.
                    firstCellLeft = codeView.getLeft();
                    firstCellTop = codeView.getTop();
                }
                if (i == codeViews.length - 1) {
                    lastCellRight = codeView.getRight();
                    lastCellBottom = codeView.getBottom();
                    drawRoundedCell(firstCellLeft, firstCellTop, lastCellRight, lastCellBottom, canvas);
                } else {
                    drawDivider(codeView.getRight(), codeView.getTop() + dividerPadding, codeView.getRight(), codeView.getBottom() - dividerPadding, canvas);
                }
            }
            if (fillColor != 0) {
                // The fill uses the same corner radius as the frame, so each cell is filled as its
                // own rounded rectangle.
                drawFilledCell(i, codeView.getLeft(), codeView.getTop(), codeView.getRight(), codeView.getBottom(), canvas);
            }
            // Cells past the typed count are left empty, e.g. with two digits cells 2 and 3 get no
            // text.
            if (digitStack.toArray().length <= i || digitStack.size() == 0) continue;
            drawCode(codeView.getLeft(), codeView.getRight(), digitStack.get(i), canvas);
        }
    }

    /**
     * 圆角矩形框
     */
    void drawRoundedCell(float cellLeft, float cellTop, float cellRight, float cellBottom, Canvas canvas) {
        RectF rectF = new RectF(cellLeft, cellTop, cellRight, cellBottom);
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, borderPaint);
    }

    /**
     * 分隔符
     */
    void drawDivider(float cellRight, float cellTop, float left, float bottom, Canvas canvas) {
        canvas.drawLine(cellRight, cellTop, left, bottom, borderPaint);
    }

    void drawFilledCell(int index, float cellLeft, float cellTop, float cellRight, float cellBottom, Canvas canvas) {
        RectF rectF = new RectF(cellLeft, cellTop, cellRight, cellBottom);
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, fillPaint);
    }

    void drawCode(float cellLeft, float cellRight, Character code, Canvas canvas) {
        Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
        // Font top is negative, so this centres the text vertically, e.g. height 44, top -30,
        // bottom 8 gives (44 - 8 + 30) / 2 = 33.
        int baseline = (int) ((viewHeight - fontMetrics.bottom - fontMetrics.top) / 2);
        // The x is the cell centre because textPaint is centre aligned.
        canvas.drawText(code.toString(), cellLeft + (cellRight - cellLeft) / 2, baseline, textPaint);
    }

    public String getString() {
        StringBuilder sb = new StringBuilder();
        // Iterates the stack from bottom to top, which is the order the characters were typed.
        for (Character character : digitStack) {
            sb.append(character);
        }
        return sb.toString();
    }

    public void setInputCompleteListener(InputCompleteListener completeListener) {
        this.completeListener = completeListener;
    }

    public interface InputCompleteListener {
        void onComplete(String code);
    }

    public void clearInput() {
        // The stack is cleared first; setText then reports a deletion, and the pop guard ignores
        // it.
        digitStack.clear();
        setText("");
    }

    public void shake() {
        // Moves x between left and left + 10, and the interpolator makes 8 swings within 300 ms.
        ObjectAnimator shakeAnim = ObjectAnimator.ofFloat(this, "x", getLeft(), getLeft() + 10);
        shakeAnim.setInterpolator(new CycleInterpolator(8));
        shakeAnim.setDuration(300);
        // A 1000 ms animator with one value acts only as a pause after the shake, so the input is
        // cleared about 1.3 seconds after the start.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0);
        valueAnimator.setDuration(1000);
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                clearInput();
                // Focus is enabled again after the shake, as init sets it.
                setViewOptions(true);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        AnimatorSet set = new AnimatorSet();
        set.playSequentially(shakeAnim, valueAnimator);
        set.start();
    }
}
