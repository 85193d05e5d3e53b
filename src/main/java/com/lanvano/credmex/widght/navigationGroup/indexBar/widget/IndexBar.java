package com.lanvano.credmex.widght.navigationGroup.indexBar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lanvano.credmex.models.IndexDataBean;
import com.lanvano.credmex.widght.navigationGroup.indexBar.helper.IndexBarDataHelperImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Vertical index strip beside an indexed list. Touching a letter shows it in the hint view and
 * scrolls the list to the first item with that tag. With real index on, only the tags present in
 * the data are listed; otherwise A-Z and "#".
 */
public class IndexBar extends View {
    private static final List<String> ALL_INDEXES = Arrays.asList("A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
            "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#");
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> indexes = ALL_INDEXES;
    private List<? extends IndexDataBean> sourceData;
    private boolean realIndexEnabled = true;
    private TextView hintTextView;
    private LinearLayoutManager layoutManager;

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF666666);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public IndexBar setHintTextView(TextView hintTextView) {
        this.hintTextView = hintTextView;
        return this;
    }

    public IndexBar setRealIndexEnabled(boolean realIndexEnabled) {
        this.realIndexEnabled = realIndexEnabled;
        updateIndexes();
        return this;
    }

    public IndexBar setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        return this;
    }

    /** Tags and sorts the list in place (IndexBarDataHelperImpl), so the adapter and decoration see the same order. */
    public IndexBar setSourceData(List<? extends IndexDataBean> sourceData) {
        this.sourceData = sourceData;
        IndexBarDataHelperImpl helper = new IndexBarDataHelperImpl();
        helper.convert(sourceData);
        helper.sortSourceData(sourceData);
        updateIndexes();
        return this;
    }

    private void updateIndexes() {
        if (!realIndexEnabled || sourceData == null) {
            indexes = ALL_INDEXES;
            return;
        }
        indexes = new ArrayList<>();
        for (IndexDataBean bean : sourceData) {
            if (!indexes.contains(bean.getIndexTag())) indexes.add(bean.getIndexTag());
        }
    }

    private float itemHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) Math.max(1, indexes.size());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float itemHeight = itemHeight();
        for (int i = 0; i < indexes.size(); i++) {
            float baseline = getPaddingTop() + itemHeight * (i + 0.5f) - (metrics.ascent + metrics.descent) / 2;
            canvas.drawText(indexes.get(i), getWidth() / 2f, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL || indexes.isEmpty()) {
            setBackgroundColor(Color.TRANSPARENT);
            if (hintTextView != null) hintTextView.setVisibility(GONE);
            return true;
        }
        setBackgroundColor(0x22000000);
        int index = Math.max(0, Math.min(indexes.size() - 1, (int) ((event.getY() - getPaddingTop()) / itemHeight())));
        String tag = indexes.get(index);
        if (hintTextView != null) {
            hintTextView.setText(tag);
            hintTextView.setVisibility(VISIBLE);
        }
        for (int i = 0; sourceData != null && layoutManager != null && i < sourceData.size(); i++) {
            if (tag.equals(sourceData.get(i).getIndexTag())) {
                layoutManager.scrollToPositionWithOffset(i, 0);
                break;
            }
        }
        return true;
    }
}
