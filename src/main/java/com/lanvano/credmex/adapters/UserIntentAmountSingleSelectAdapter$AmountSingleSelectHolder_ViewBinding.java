/*
 * Wires the ten views of an amount option row into its holder. The constructor looks up each view
 * by id in the source view, checks every one except the divider against its widget class, and
 * assigns them to the holder's fields. unbind clears the stored target first, so a second call
 * throws, and then nulls every field so the holder drops its references to the row's views.
 */
package com.lanvano.credmex.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.credmex.R;

public class UserIntentAmountSingleSelectAdapter$AmountSingleSelectHolder_ViewBinding implements Unbinder {
  private UserIntentAmountSingleSelectAdapter.AmountSingleSelectHolder target;

  public UserIntentAmountSingleSelectAdapter$AmountSingleSelectHolder_ViewBinding(
      UserIntentAmountSingleSelectAdapter.AmountSingleSelectHolder target, View source) {
    this.target = target;

    target.tvLoanAmount = Utils.findRequiredViewAsType(source, R.id.tv_loan_amount, "field 'tvLoanAmount'", TextView.class);
    target.ivSelectButton = Utils.findRequiredViewAsType(source, R.id.iv_select_button, "field 'ivSelectButton'", ImageView.class);
    target.ivExtendButton = Utils.findRequiredViewAsType(source, R.id.iv_extend_button, "field 'ivExtendButton'", ImageView.class);
    // The divider stays a plain View, so only its presence is checked, not its class.
    target.vDivider = Utils.findRequiredView(source, R.id.v_divider, "field 'vDivider'");
    // The fee list is assigned here like the other fields; the holder constructor sets its layout
    // manager and adapter after binding returns.
    target.rvFeeDetail = Utils.findRequiredViewAsType(source, R.id.rv_fee_detail, "field 'rvFeeDetail'", RecyclerView.class);
    target.tvRepaymentDateTitle = Utils.findRequiredViewAsType(source, R.id.tv_repayment_date_title, "field 'tvRepaymentDateTitle'", TextView.class);
    target.tvRepaymentDate = Utils.findRequiredViewAsType(source, R.id.tv_repayment_date, "field 'tvRepaymentDate'", TextView.class);
    target.tvRepaymentAmountTitle = Utils.findRequiredViewAsType(source, R.id.tv_repayment_amount_title, "field 'tvRepaymentAmountTitle'", TextView.class);
    target.ivRateDetail = Utils.findRequiredViewAsType(source, R.id.iv_rate_detail, "field 'ivRateDetail'", ImageView.class);
    target.tvRepaymentAmount = Utils.findRequiredViewAsType(source, R.id.tv_repayment_amount, "field 'tvRepaymentAmount'", TextView.class);
  }

  @Override
  public void unbind() {
    UserIntentAmountSingleSelectAdapter.AmountSingleSelectHolder target = this.target;
    // Copying the target into a local before nulling the field lets the assignments below still
    // reach the holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLoanAmount = null;
    target.ivSelectButton = null;
    target.ivExtendButton = null;
    target.vDivider = null;
    target.rvFeeDetail = null;
    target.tvRepaymentDateTitle = null;
    target.tvRepaymentDate = null;
    target.tvRepaymentAmountTitle = null;
    target.ivRateDetail = null;
    target.tvRepaymentAmount = null;
  }
}
