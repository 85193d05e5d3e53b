/*
 * Connects a loan row holder to its three views. The constructor finds the detail text, the
 * agreement link text and the bottom divider in the source view and assigns them to the holder's
 * fields, and unbind later nulls them so the holder no longer references the views.
 */
package com.lanvano.credmex.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.credmex.R;

public class TradeRecordsAdapter$LoanViewHolder_ViewBinding implements Unbinder {
  private TradeRecordsAdapter.LoanViewHolder target;

  public TradeRecordsAdapter$LoanViewHolder_ViewBinding(TradeRecordsAdapter.LoanViewHolder target,
      View source) {
    this.target = target;

    // Lookup throws if the id is not found or the view is not of the given class; the quoted
    // string names the field in that error.
    target.tvLoanDetail = Utils.findRequiredViewAsType(source, R.id.tv_loan_detail, "field 'tvLoanDetail'", TextView.class);
    target.tvShowProtocol = Utils.findRequiredViewAsType(source, R.id.tv_show_protocol, "field 'tvShowProtocol'", AppCompatTextView.class);
    target.lineLoanBottom = Utils.findRequiredView(source, R.id.line_loan_bottom, "field 'lineLoanBottom'");
  }

  @Override
  public void unbind() {
    TradeRecordsAdapter.LoanViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLoanDetail = null;
    target.tvShowProtocol = null;
    target.lineLoanBottom = null;
  }
}
