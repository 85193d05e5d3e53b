/*
 * Vertical index bar that draws the 27 entries of letters in equal slots and turns the touch
 * position into a slot index. While a finger is down the bar has a grey background. Each time the
 * touched slot changes, it notifies the listener, updates and shows the hint TextView, and redraws
 * with that letter highlighted. Lifting or cancelling clears the selection, the background and the
 * hint.
 */
package com.lanvano.supertoolkit.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lanvano.supertoolkit.R;

/**
 * @Title: AlphabetNavBar
 * @Description: 　字母导航栏
 */
public class AlphabetNavBar extends View {
    public static String[] letters = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private TextView hintView;
    private OnTouchingLetterChangedListener listener;
    /**
     * -1 means no letter is selected, so no slot is highlighted.
     */
    private int selectedIndex = -1;
    private Paint paint = new Paint();

    public AlphabetNavBar(Context context) {
        super(context);
    }

    public AlphabetNavBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlphabetNavBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTvHintDialog(TextView onTvHint) {
        this.hintView = onTvHint;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();

        // This is integer division, so a 540 px bar gives 20 px slots and any remainder stays
        // empty at the bottom.
        int singleHeight = height / letters.length;
        for(int i = 0; i < letters.length; ++i) {
            // Every paint property is set again on each pass because reset() at the end of the
            // loop clears them, which also keeps the highlight colour and fake bold from spreading
            // to later letters.
            this.paint.setColor(Color.rgb(33, 65, 98));
            this.paint.setTypeface(Typeface.DEFAULT_BOLD);
            this.paint.setAntiAlias(true);
            this.paint.setTextSize(20.0F);
            if (i == this.selectedIndex) {
                this.paint.setColor(Color.parseColor("#3399ff"));
                this.paint.setFakeBoldText(true);
            }

            float xPos = (float)(width / 2) - this.paint.measureText(letters[i]) / 2.0F;
            // The baseline sits at the bottom of the letter's slot; with 20 px slots, 'C' (i = 2)
            // is drawn at y = 60.
            float yPos = (float)(singleHeight * i + singleHeight);
            canvas.drawText(letters[i], xPos, yPos, this.paint);
            this.paint.reset();
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every action other than up and cancel, including down and move, goes through the
        // selection branch.
        if (event.getAction() != MotionEvent.ACTION_UP && event.getAction() != MotionEvent.ACTION_CANCEL) {
            this.setBackgroundResource(R.drawable.shape_grey_button);
            float y = event.getY();
            int oldSelected = this.selectedIndex;
            // Scales y to the 27 slots, so y = 100 on a 540 px bar gives 100 / 540 * 27 = 5, which
            // is 'F'. The int cast truncates toward zero, so a y slightly above the top still
            // yields 0, while a y at or past the height yields 27 or more and is ignored below.
            int newSelectedIndex = (int)(y / (float)this.getHeight() * (float) letters.length);
            // The listener and hint fire only when the slot changes, so moving within one letter
            // does not repeat the callback.
            if (oldSelected != newSelectedIndex && newSelectedIndex >= 0 && newSelectedIndex < letters.length) {
                if (this.listener != null) {
                    this.listener.onLetterChanged(letters[newSelectedIndex]);
                }

                if (this.hintView != null) {
                    this.hintView.setText(letters[newSelectedIndex]);
                    this.hintView.setVisibility(View.VISIBLE);
                }

                this.selectedIndex = newSelectedIndex;
                this.invalidate();
            }
        } else {
            // setBackground exists only from API 16 (JELLY_BEAN), so older versions use
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            } else {
                this.setBackground(new ColorDrawable(Color.TRANSPARENT));
            }

            this.selectedIndex = -1;
            this.invalidate();
            if (this.hintView != null) {
                this.hintView.setVisibility(View.INVISIBLE);
            }
        }

        // Returning true without calling super consumes every event here, so this view's
        // onTouchEvent and any OnTouchListener never run.
        return true;
    }

    public interface OnTouchingLetterChangedListener {
        void onLetterChanged(String letter);
    }
}
