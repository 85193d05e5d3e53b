/*
 * Adapts a list of items to RecyclerView through HolderAdapters registered in holderAdapters under
 * their view type. The inner WrapAdapter maps RecyclerView callbacks onto them: getItemViewType
 * asks each HolderAdapter whether it accepts the item, onCreateViewHolder looks up the adapter for
 * that type, and binding stores the item on the holder before calling bind.
 */
package com.lanvano.supertoolkit.widgets.commonviewpager;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommonWrapAdapter {

    protected HashMap<Integer, HolderAdapter> holderAdapters = new HashMap<>();
    protected List items = new ArrayList<>();
    protected WrapAdapter wrapAdapter = new WrapAdapter();

    @SuppressWarnings({"unchecked", "rawtypes"})
    class WrapAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((CommonViewHolder) holder, position);
        }

        @Override
        public void onViewRecycled(RecyclerView.ViewHolder holder) {
            onHolderRecycled((CommonViewHolder) holder);
        }

        public CommonViewHolder createHolder(ViewGroup parent, int viewType) {
            HolderAdapter adapter = holderAdapters.get(viewType);
            CommonViewHolder vh = null;
            if (adapter != null) {
                vh = adapter.createViewHolder(parent);
                // Back-reference to this outer object, not to the inner RecyclerView adapter.
                vh.setWrapAdapter(CommonWrapAdapter.this);
            }
            return vh;
        }

        public void bindHolder(CommonViewHolder vh, int position) {
            Object item = items.get(position);
            vh.setData(item);
            vh.bind(position, item);
        }

        @Override
        public int getItemViewType(int position) {
            int viewType = -1;
            // HashMap iteration order is unspecified, so if several adapters accept one item the
            // chosen type is not fixed; -1 results when none accepts it.
            for (HolderAdapter adapter : holderAdapters.values()) {
                if (adapter.isForItem(items.get(position))) {
                    viewType = adapter.getViewType();
                    break;
                }
            }
            return viewType;
        }

        @Override
        public int getItemCount() {
            // Null and empty lists both count as zero items.
            return items == null || items.isEmpty() ? 0 : items.size();
        }

        public void onHolderRecycled(CommonViewHolder vh) {
            // Base hook runs first, then the holder's own onRecycled.
            super.onViewRecycled(vh);
            vh.onRecycled();
        }
    }
}
