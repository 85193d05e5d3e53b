/*
 * Wraps a RecyclerView row view together with the Context it was built for, and the static create
 * method only forwards to the constructor.
 */
package com.lanvano.credmex.adapters.viewholder;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class CommonViewHolder extends RecyclerView.ViewHolder {
    private Context context;
    // 用来存放View
    private SparseArray<View> viewCache;

    private View rootView;


    public CommonViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        this.rootView = itemView;
        // Each holder gets its own empty SparseArray keyed by int, so cached views are never
        // shared between rows.
        viewCache = new SparseArray<>();
    }

    public static CommonViewHolder create(Context context, View itemView) {
        return new CommonViewHolder(context, itemView);
    }
}
