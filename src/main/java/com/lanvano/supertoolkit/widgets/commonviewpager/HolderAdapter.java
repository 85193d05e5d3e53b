/*
 * Describes one kind of item: its view type key, holder factory and item test.
 */
package com.lanvano.supertoolkit.widgets.commonviewpager;

import android.view.ViewGroup;

public abstract class HolderAdapter<T> {
    public abstract int getViewType();
    public abstract CommonViewHolder<T> createViewHolder(ViewGroup parent);
    public abstract boolean isForItem(Object item);
}
