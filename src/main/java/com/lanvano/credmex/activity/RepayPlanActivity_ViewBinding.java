/*
 * Binds RepayPlanActivity's three views for ButterKnife. The constructor finds the fee list, the
 * repayment-date list and the service-fee label in source by id, throwing if any is missing or of
 * the wrong type. unbind sets them back to null.
 */
package com.lanvano.credmex.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.credmex.R;

public class RepayPlanActivity_ViewBinding implements Unbinder {
  private RepayPlanActivity target;

  public RepayPlanActivity_ViewBinding(RepayPlanActivity target, View source) {
    this.target = target;

    target.recyclerViewFee = Utils.findRequiredViewAsType(source, R.id.rcl_fee_list, "field 'recyclerViewFee'", RecyclerView.class);
    target.recyclerViewRepayDate = Utils.findRequiredViewAsType(source, R.id.rcl_repay_date, "field 'recyclerViewRepayDate'", RecyclerView.class);
    target.tvServiceFee = Utils.findRequiredViewAsType(source, R.id.tv_service_fee, "field 'tvServiceFee'", TextView.class);
  }

  @Override
  public void unbind() {
    RepayPlanActivity target = this.target;
    // Unbinding twice throws, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewFee = null;
    target.recyclerViewRepayDate = null;
    target.tvServiceFee = null;
  }
}
