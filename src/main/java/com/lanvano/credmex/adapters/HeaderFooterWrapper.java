/*
 * Wraps another RecyclerView adapter and puts header views before its items and footer views after
 * them. Wrapper positions are split into header, inner and footer ranges; inner positions are
 * shifted by the header count before being passed to the inner adapter. Header and footer view
 * types are the keys of two sparse arrays, so onCreateViewHolder can tell a fixed view from an
 * inner type by looking the type up. For grids, headers and footers take a full row.
 */
package com.lanvano.credmex.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvano.credmex.adapters.viewholder.CommonViewHolder;
import com.lanvano.credmex.utils.WrapperUtil;

public class HeaderFooterWrapper<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Keys double as view types; addHeaderView uses 100000 plus the insertion index, so headers
     * keep their order.
     */
    private SparseArrayCompat<View> headerViews = new SparseArrayCompat<>();
    private SparseArrayCompat<View> footerViews = new SparseArrayCompat<>();

    private RecyclerView.Adapter innerAdapter;

    public HeaderFooterWrapper(RecyclerView.Adapter innerAdapter) {
        this.innerAdapter = innerAdapter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Inner view types must not equal any header or footer key, or that inner type would get a
        // header or footer holder instead.
        if (headerViews.get(viewType) != null) {
            holder = CommonViewHolder.create(parent.getContext(), headerViews.get(viewType));

        } else if (footerViews.get(viewType) != null) {
            holder = CommonViewHolder.create(parent.getContext(), footerViews.get(viewType));

        } else {
            holder = innerAdapter.onCreateViewHolder(parent, viewType);
        }

        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        if (isHeaderPosition(position)) {
            // Headers fill positions 0 to headerCount-1, so the position is also the index into
            // the array of keys.
            viewType = headerViews.keyAt(position);

        } else if (isFooterPosition(position)) {
            // With 2 headers, 5 inner items and 1 footer, position 7 gives index 7 - 2 - 5 = 0,
            // the first footer.
            viewType = footerViews.keyAt(position - getHeaderCount() - getInnerItemCount());

        } else {
            // With 2 headers, wrapper position 4 is inner position 2.
            viewType = innerAdapter.getItemViewType(position - getHeaderCount());
        }

        return viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer views are already built, so binding leaves them unchanged.
        if (isHeaderPosition(position)) {
            return;
        }

        if (isFooterPosition(position)) {
            return;
        }

        innerAdapter.onBindViewHolder(holder, position - getHeaderCount());
    }

    @Override
    public int getItemCount() {
        // With 2 headers, 5 inner items and 1 footer the wrapper reports 8 rows.
        return getHeaderCount() + getFooterCount() + getInnerItemCount();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Span sizes are resolved by resolveSpanSize through WrapperUtil.bindGridSpanSizes, which
        // receives the inner adapter and this RecyclerView.
        WrapperUtil.bindGridSpanSizes(innerAdapter, recyclerView,
                (layoutManager, innerLookup, position) -> resolveSpanSize(layoutManager, innerLookup, position));
    }


    private int resolveSpanSize(GridLayoutManager layoutManager, GridLayoutManager.SpanSizeLookup innerLookup, int position) {
        final int viewType = getItemViewType(position);
        // Headers and footers span the full row, whatever the grid's span count.
        if (headerViews.get(viewType) != null) {
            return layoutManager.getSpanCount();

        } else if (footerViews.get(viewType) != null) {
            return layoutManager.getSpanCount();

        } else if (innerLookup != null) {
            // delegates to the original
            return innerLookup.getSpanSize(position);

        } else {
            // similar to default
            return 1;
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        innerAdapter.onViewAttachedToWindow(holder);

        // The layout position decides header or footer, since these holders are not bound through
        // onBindViewHolder.
        final int position = holder.getLayoutPosition();

        if (isHeaderPosition(position) || isFooterPosition(position)) {
            WrapperUtil.markFullSpan(holder);
        }
    }

    private boolean isHeaderPosition(int position) {
        return position < getHeaderCount();
    }

    private boolean isFooterPosition(int position) {
        return position >= getHeaderCount() + getInnerItemCount();
    }

    public int getHeaderCount() {
        return headerViews.size();
    }

    public int getFooterCount() {
        return footerViews.size();
    }

    public void addHeaderView(View view) {
        // The first header gets key 100000, the second 100001; the new row is not announced to the
        // RecyclerView here.
        headerViews.put(headerViews.size() + 100000, view);
    }

    private int getInnerItemCount() {
        return innerAdapter.getItemCount();
    }
}
