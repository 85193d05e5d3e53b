package com.selberio.statistics.interfaces;

import android.view.View;

/**
 * RecyclerView item click; implementations track it with AutoTrackHelper.trackRecyclerViewItemOnClick.
 */
public interface DataTrackOnRecyclerViewItemClickListener<T> {
    void onItemClick(View view, int position, T data);
}
