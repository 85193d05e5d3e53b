package com.lanvano.credmex.widght.navigationGroup.suspension.decoration;

import android.content.Context;

/**
 * A line of the theme's list divider between the rows of a list (RecyclerView.VERTICAL) or its
 * columns (HORIZONTAL).
 */
public class DividerItemDecoration extends androidx.recyclerview.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
