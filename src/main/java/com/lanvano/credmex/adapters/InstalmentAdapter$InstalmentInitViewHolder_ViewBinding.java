/*
 * Wires the seven views of an unpaid instalment row into the holder's fields by id: the three
 * shared with completed rows, plus remaining days, notification, repay button and rate detail
 * icon. Each lookup also checks the view's class. A layout where an id points at another widget
 * class therefore fails at bind time, with the field name in the message. unbind reverses this
 * once, and calling it again throws.
 */
package com.lanvano.credmex.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.credmex.R;

public class InstalmentAdapter$InstalmentInitViewHolder_ViewBinding implements Unbinder {
  private InstalmentAdapter.InstalmentInitViewHolder target;

  public InstalmentAdapter$InstalmentInitViewHolder_ViewBinding(
      InstalmentAdapter.InstalmentInitViewHolder target, View source) {
    this.target = target;

    target.tvTerm = Utils.findRequiredViewAsType(source, R.id.tv_term, "field 'tvTerm'", TextView.class);
    target.tvUnpaidAmount = Utils.findRequiredViewAsType(source, R.id.tv_unpaid_amount, "field 'tvUnpaidAmount'", TextView.class);
    target.tvDeadLine = Utils.findRequiredViewAsType(source, R.id.tv_dead_line, "field 'tvDeadLine'", TextView.class);
    target.tvRemainingDays = Utils.findRequiredViewAsType(source, R.id.tv_remaining_days, "field 'tvRemainingDays'", TextView.class);
    target.tvNotification = Utils.findRequiredViewAsType(source, R.id.tv_notification, "field 'tvNotification'", TextView.class);
    target.btnApply = Utils.findRequiredViewAsType(source, R.id.btn_apply, "field 'btnApply'", Button.class);
    target.ivRepayRateDetail = Utils.findRequiredViewAsType(source, R.id.iv_repay_rate_detail, "field 'ivRepayRateDetail'", ImageView.class);
  }

  @Override
  public void unbind() {
    InstalmentAdapter.InstalmentInitViewHolder target = this.target;
    // target doubles as the bound flag: null means the fields were already cleared, so a repeat
    // call is refused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTerm = null;
    target.tvUnpaidAmount = null;
    target.tvDeadLine = null;
    target.tvRemainingDays = null;
    target.tvNotification = null;
    target.btnApply = null;
    target.ivRepayRateDetail = null;
  }
}
