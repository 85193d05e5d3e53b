package com.lanvano.credmex.adapters;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Offsets grid cells so that items after the first column get a left gap and items after the first
 * row get a top gap. The span count is read from a GridLayoutManager or StaggeredGridLayoutManager
 * on each call.
 */
public class GridDecoration extends RecyclerView.ItemDecoration {

    private int spacing;
    private int spanCount;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        // The column test assumes each item takes one span; with 3 spans, position 4 gives 4 % 3 =
        // 1, a left gap, while position 3 gives 0, no left gap.
        if (parent.getChildAdapterPosition(view) % spanCount == 0) {
            outRect.left = 0;
        } else {
            outRect.left = spacing;
        }

        // Positions 0 to spanCount-1 form the first row and get no top gap; with 3 spans position
        // 3 and later get one.
        if (parent.getChildAdapterPosition(view) >= spanCount) {
            outRect.top = spacing;
        } else {
            outRect.top = 0;
        }
    }
}
