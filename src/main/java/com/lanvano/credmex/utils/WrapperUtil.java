/*
 * Helps adapters that wrap others in a RecyclerView make some rows span the whole width. Staggered
 * grids get a full-span flag on each view holder's layout params. Grid managers get a span size
 * lookup that hands every position to a callback, which also receives the manager and the lookup
 * it replaced.
 */
package com.lanvano.credmex.utils;

import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class WrapperUtil {
    /**
     * Only staggered grid layout params carry a full-span flag; holders with other or missing
     * params are left unchanged.
     */
    public static void markFullSpan(RecyclerView.ViewHolder vh) {
        ViewGroup.LayoutParams lp = vh.itemView.getLayoutParams();
        if (null != lp && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams slp = (StaggeredGridLayoutManager.LayoutParams) lp;
            slp.setFullSpan(true);
        }
    }

    /**
     * The old lookup is passed in so an implementation can fall back to it for positions it does
     * not size itself.
     */
    public interface SpanSizeCallback{
        int getSpanSize(GridLayoutManager layoutManager, GridLayoutManager.SpanSizeLookup old, int position);
    }

    public static void bindGridSpanSizes(RecyclerView.Adapter adapter, RecyclerView recyclerView, final SpanSizeCallback callback) {
        // The given adapter gets the attach call first, so its own setup runs before the lookup is
        // replaced.
        adapter.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager mgr = recyclerView.getLayoutManager();
        if (mgr instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) mgr;
            // Captured before replacement so the new lookup can still reach the manager's earlier
            // sizing.
            final GridLayoutManager.SpanSizeLookup old = gridLayoutManager.getSpanSizeLookup();
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return callback.getSpanSize(gridLayoutManager, old, position);
                }
            });
            int span = gridLayoutManager.getSpanCount();
            gridLayoutManager.setSpanCount(span);
        }
    }


}
