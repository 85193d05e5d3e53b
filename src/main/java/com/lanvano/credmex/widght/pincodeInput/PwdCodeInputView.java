/*
 * A CodeInputView variant that hides entered digits: the newest digit is drawn as text and then,
 * one second later, replaced by a dot like the earlier ones. onTextChanged keeps digitStack in
 * step with the text and sets lastDigitHidden, and onDraw schedules message 2000 through a
 * handler; handling that message sets the flag and redraws. Any new text change or clearInput
 * removes pending messages, so the one-second window restarts with each keystroke.
 */
package com.lanvano.credmex.widght.pincodeInput;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;

import java.lang.ref.WeakReference;

public class PwdCodeInputView extends CodeInputView {
    /**
     * False while the newest digit may still be drawn as text.
     */
    private boolean lastDigitHidden = false;

    public PwdCodeInputView(Context context) {
        super(context);
    }

    public PwdCodeInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PwdCodeInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        if (lengthBefore < lengthAfter && digitStack.size() <= codeLength) {
            // When the stack is already full the push is dropped, so the flag stays true and no
            // digit is revealed.
            lastDigitHidden = digitStack.size() == codeLength;
            digitStack.push(text.charAt(start));
        } else if (lengthBefore > lengthAfter) {
            if (digitStack.size() > 0) {
                // After a deletion the remaining newest digit is shown as a dot, not as text.
                lastDigitHidden = true;
                digitStack.pop();
            }
        }
        if (start == codeLength - 1 && lengthAfter > lengthBefore) {
            if (completeListener != null) completeListener.onComplete(String.valueOf(text));
        }
        // Drops the pending hide message, so the next draw schedules a fresh one-second timer.
        cancelPendingReset();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < codeViews.length; i++) {
            CodeView codeView = codeViews[i];
            if (showBorder) {
                drawCellBorder(i, codeView.getLeft(), codeView.getTop(), codeView.getRight(), codeView.getBottom(), canvas);
            }
            if (fillColor != 0) {
                drawFilledCell(i, codeView.getLeft(), codeView.getTop(), codeView.getRight(), codeView.getBottom(), canvas);
            }
            int digitStackSize = digitStack.size();
            if (digitStack.toArray().length <= i || digitStackSize == 0) continue;
            // the newest digit is shown briefly, then masked by a dot
            if (i >= digitStackSize - 1 && !lastDigitHidden) {
                lastDigitHidden = false;
                // 2000 is the message code and 1000 the delay in milliseconds; each such draw
                // queues another message.
                getHandler().sendEmptyMessageDelayed(2000, 1000);
                drawCode(codeView.getLeft(), codeView.getRight(), digitStack.get(i), canvas);
            } else {
                drawDot(codeView.getLeft(), codeView.getTop(), codeView.getRight(), codeView.getBottom(), canvas);
            }
        }
    }

    private void drawDot(float left, float top, float right, float bottom, Canvas canvas) {
        // The dot radius is one eighth of the cell width, e.g. a 40 px cell gives a 5 px dot.
        canvas.drawCircle((right + left) / 2, (bottom + top) / 2, (right - left) / 8, textPaint);
    }

    @Override
    public void clearInput() {
        super.clearInput();
        // Also removes any hide message still queued for the cleared input.
        cancelPendingReset();
    }

    private void cancelPendingReset() {
        if (getHandler() != null) {
            // A null token removes every pending callback and message of this handler.
            getHandler().removeCallbacksAndMessages(null);
        }
    }

    private void onHandlerMessage(Message message) {
        switch (message.what) {
            case 2000:
                lastDigitHidden = true;
                invalidate();
                break;
        }
    }

    private InnerHandler messageHandler;

    @Override
    public Handler getHandler() {
        if (messageHandler == null) {
            messageHandler = new InnerHandler(this);
        }
        return messageHandler;
    }

    /**
     * Holds the view weakly, so a queued message does not keep a detached view alive, and messages
     * after the view is collected are dropped.
     */
    static class InnerHandler extends Handler {

        private WeakReference<PwdCodeInputView> viewRef;

        InnerHandler(PwdCodeInputView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            if (viewRef.get() != null) viewRef.get().onHandlerMessage(msg);
        }
    }
}
