/*
 * Gives the adapters one item-click callback type, adding no members of its own.
 */
package com.lanvano.credmex.adapters;

import com.selberio.statistics.interfaces.DataTrackOnRecyclerViewItemClickListener;

public interface OnItemClickListener<T> extends DataTrackOnRecyclerViewItemClickListener<T> {

}
