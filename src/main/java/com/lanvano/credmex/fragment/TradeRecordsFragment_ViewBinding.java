/*
 * Binds the fragment's list, empty view and error view fields, and links the retry button to
 * refreshRecords through a DebouncingOnClickListener. A missing view, or one of the wrong type,
 * throws. unbind clears the fields and the listener, and may run only once.
 */
package com.lanvano.credmex.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.credmex.R;

public class TradeRecordsFragment_ViewBinding implements Unbinder {
  private TradeRecordsFragment target;

  /**
   * Kept so that unbind can detach the click listener.
   */
  private View retryButton;

  public TradeRecordsFragment_ViewBinding(final TradeRecordsFragment target, View source) {
    this.target = target;

    View view;
    target.rvTradeRecords = Utils.findRequiredViewAsType(source, R.id.rv_trade_records, "field 'rvTradeRecords'", RecyclerView.class);
    target.llNoMore = Utils.findRequiredViewAsType(source, R.id.ll_no_more, "field 'llNoMore'", LinearLayout.class);
    target.llErrorContent = Utils.findRequiredViewAsType(source, R.id.ll_error_content, "field 'llErrorContent'", LinearLayout.class);
    // Throws if btn_retry is missing. The description string names the method the click calls.
    view = Utils.findRequiredView(source, R.id.btn_retry, "method 'refreshRecords'");
    retryButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.refreshRecords();
      }
    });
  }

  @Override
  public void unbind() {
    TradeRecordsFragment target = this.target;
    // After the first unbind, target is null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTradeRecords = null;
    target.llNoMore = null;
    target.llErrorContent = null;

    // Detaching the listener drops the button's reference to the fragment.
    retryButton.setOnClickListener(null);
    retryButton = null;
  }
}
