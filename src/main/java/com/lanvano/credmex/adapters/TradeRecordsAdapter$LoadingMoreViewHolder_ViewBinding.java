/*
 * Binds the loading-more row's spinner container to its holder: the constructor finds ll_loading
 * in the source view and stores it in the holder, and unbind drops that reference.
 */
package com.lanvano.credmex.adapters;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.credmex.R;

public class TradeRecordsAdapter$LoadingMoreViewHolder_ViewBinding implements Unbinder {
  private TradeRecordsAdapter.LoadingMoreViewHolder target;

  public TradeRecordsAdapter$LoadingMoreViewHolder_ViewBinding(
      TradeRecordsAdapter.LoadingMoreViewHolder target, View source) {
    this.target = target;

    target.llLoading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'llLoading'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TradeRecordsAdapter.LoadingMoreViewHolder target = this.target;
    // A second unbind call fails here, because the first call already nulled the stored target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llLoading = null;
  }
}
