/*
 * RecyclerView holder base: adapters store the item with setData before calling bind, and
 * CommonWrapAdapter attaches itself as owner.
 */
package com.lanvano.supertoolkit.widgets.commonviewpager;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

@SuppressWarnings({"rawtypes","unchecked"})
public abstract class CommonViewHolder<T> extends RecyclerView.ViewHolder {

    protected CommonWrapAdapter wrapAdapter;
    protected T data;

    protected CommonViewHolder(View itemView) {
        super(itemView);
    }

    void setWrapAdapter(CommonWrapAdapter wrapAdapter) {
        this.wrapAdapter = wrapAdapter;
    }

    public void setData(T data) {
        this.data = data;
    }

    public abstract void bind(int position, T item);

    // Default does nothing; called when the list recycles this holder.
    public void onRecycled() {
    }
}
