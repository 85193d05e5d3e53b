/*
 * Combines a CustomSeekBar with a cursor label that follows the thumb and with min and max labels,
 * all driven by an abstract Adapter. The adapter supplies the top progress and each value's label,
 * and it is told of every progress change; drag start and end on the bar toggle an optional
 * scroll-intercept listener. setAdapter only attaches the adapter; the range and end labels are
 * filled when the adapter calls notifyDataChanged, which runs refreshRange on every attached
 * layout.
 */
package com.lanvano.credmex.widght.loanAmountSelector;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvano.credmex.R;

import java.util.ArrayList;
import java.util.List;

public class LoanAmountSelectorLayout extends LinearLayout {
    private TextView cursorText;
    private CustomSeekBar seekBar;
    private TextView minText;
    private TextView maxText;
    private OnScrollInterceptListener scrollInterceptListener;
    private Adapter adapter;

    public LoanAmountSelectorLayout(Context context) {
        this(context, null);
    }

    public LoanAmountSelectorLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoanAmountSelectorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_loan_amount_selector, this);
        seekBar = findViewById(R.id.custom_seek_bar);
        cursorText = findViewById(R.id.seek_bar_cursor);
        minText = findViewById(R.id.tv_min);
        maxText = findViewById(R.id.tv_max);

        seekBar.setOnChangeListener(new CustomSeekBar.OnChangeListener() {
            @Override
            public void onProgressChanged(CustomSeekBar seekBar, int progress, boolean fromUser) {
                if (adapter != null){
                    adapter.onProgressSelected(progress);
                    // When setProgress drives the bar, progress changes before scale, so the label
                    // text is already updated when onScaleChanged measures it for positioning.
                    String labelText = adapter.getLabel(progress);
                    cursorText.setText(labelText);
                }
            }

            @Override
            public void onDragStart(CustomSeekBar bar) {
                // 滑块拖动过程中禁止外部滚动
                if (scrollInterceptListener != null){
                    scrollInterceptListener.onIntercept(false);
                }
            }

            @Override
            public void onDragEnd(CustomSeekBar bar) {
                if (scrollInterceptListener != null){
                    scrollInterceptListener.onIntercept(true);
                }
            }

            @Override
            public void onScaleChanged() {
                updateCursorPosition();
            }
        });
    }

    private void updateCursorPosition(){
        int cursorTextViewWidth = (int) cursorText.getPaint().measureText(cursorText.getText().toString());
        // Centres the label on the thumb in this layout's coordinates by adding the bar's left
        // offset, then keeps it inside the layout: a thumb centre of 200, bar left of 16 and text
        // width of 80 give x = 176.
        int x = seekBar.getThumbCenterPosition() + seekBar.getLeft() - (cursorTextViewWidth>>1);
        if (x < 0){
            x = 0;
        }else if (x + cursorTextViewWidth > getWidth()){
            x = getWidth() - cursorTextViewWidth;
        }
        cursorText.setX(x);
    }

    /**
     * 同步 Adapter 数据改变
     */
    private void refreshRange(){
        if (adapter == null){
            // 空内容，无效显示
            seekBar.setRange(0, 1);
            seekBar.setProgress(0);
            return;
        }

        int maxProgress = adapter.getMaxProgress();
        // Values below 1 would give setRange an empty or reversed range, so they are rejected here
        // with a clearer message.
        if (maxProgress < 1){
            throw new IllegalArgumentException("LoanAmountSelector.getMaxProgress: " + maxProgress);
        }

        seekBar.setRange(0, maxProgress);
        String minCursorText = adapter.getLabel(0);
        minText.setText(minCursorText);
        String maxCursorText = adapter.getLabel(maxProgress);
        maxText.setText(maxCursorText);
    }

    /**
     * 设置当前进度
     * @param currentProgress 当前进度
     */
    public void setProgress(int currentProgress){
        seekBar.setProgress(currentProgress);
        // Called directly because setScaleInternal skips onScaleChanged when the scale barely
        // moves, which would otherwise leave the label where it was.
        updateCursorPosition();
    }

    public void setAdapter(Adapter adapter){
        // Detaching first stops the old adapter's notifyDataChanged from refreshing this layout.
        if (this.adapter != null){
            this.adapter.detachLayout(this);
        }
        this.adapter = adapter;
        if (this.adapter != null){
            this.adapter.attachLayout(this);
        }
    }

    public void setOnScrollInterceptListener(OnScrollInterceptListener listener){
        this.scrollInterceptListener = listener;
    }

    public interface OnScrollInterceptListener{
        /**
         * 拦截
         * @param intercept true 允许、false 禁止
         */
        void onIntercept(boolean intercept);
    }

    public static abstract class Adapter{
        /**
         * The adapter keeps strong references to every attached layout until setAdapter replaces
         * it; duplicates are skipped, so each layout is refreshed once per notify.
         */
        private final List<LoanAmountSelectorLayout> attachedLayouts = new ArrayList<>();

        private void attachLayout(LoanAmountSelectorLayout layout){
            if (layout != null){
                if (!attachedLayouts.contains(layout)){
                    attachedLayouts.add(layout);
                }
            }
        }

        private void detachLayout(LoanAmountSelectorLayout layout){
            attachedLayouts.remove(layout);
        }

        public final void notifyDataChanged(){
            for (LoanAmountSelectorLayout layout : attachedLayouts){
                layout.refreshRange();
            }
        }

        public abstract int getMaxProgress();

        public abstract String getLabel(int progress);

        public abstract void onProgressSelected(int progress);
    }
}
