/*
 * Attaches the repayment row's detail text and bottom divider to the holder in the constructor and
 * nulls both in unbind, which may run only once per binding instance.
 */
package com.lanvano.credmex.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.credmex.R;

public class TradeRecordsAdapter$RepaymentViewHolder_ViewBinding implements Unbinder {
  private TradeRecordsAdapter.RepaymentViewHolder target;

  public TradeRecordsAdapter$RepaymentViewHolder_ViewBinding(
      TradeRecordsAdapter.RepaymentViewHolder target, View source) {
    this.target = target;

    target.tvRepayDetail = Utils.findRequiredViewAsType(source, R.id.tv_repay_detail, "field 'tvRepayDetail'", TextView.class);
    // findRequiredView skips the type check, because the divider field is a plain View.
    target.lineRepayBottom = Utils.findRequiredView(source, R.id.line_repay_bottom, "field 'lineRepayBottom'");
  }

  @Override
  public void unbind() {
    TradeRecordsAdapter.RepaymentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRepayDetail = null;
    target.lineRepayBottom = null;
  }
}
