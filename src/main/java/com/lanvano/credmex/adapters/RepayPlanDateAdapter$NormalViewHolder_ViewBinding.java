/*
 * Binds the five views of a repayment-plan row into the holder: the two connector lines, the term
 * label, the date and the amount. unbind clears them once and throws if called again.
 */
package com.lanvano.credmex.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.credmex.R;

public class RepayPlanDateAdapter$NormalViewHolder_ViewBinding implements Unbinder {
  private RepayPlanDateAdapter.NormalViewHolder target;

  public RepayPlanDateAdapter$NormalViewHolder_ViewBinding(RepayPlanDateAdapter.NormalViewHolder target,
      View source) {
    this.target = target;

    // The lines are looked up as plain Views, so any view type is accepted; the three text fields
    // must be TextViews or the lookup throws.
    target.vLineTop = Utils.findRequiredView(source, R.id.view_line_top, "field 'vLineTop'");
    target.viewLineBottom = Utils.findRequiredView(source, R.id.view_line_bottom, "field 'viewLineBottom'");
    target.tvTerms = Utils.findRequiredViewAsType(source, R.id.tv_terms, "field 'tvTerms'", TextView.class);
    target.tvRepayDate = Utils.findRequiredViewAsType(source, R.id.tv_repay_date, "field 'tvRepayDate'", TextView.class);
    target.tvRepayAmount = Utils.findRequiredViewAsType(source, R.id.tv_repay_amount, "field 'tvRepayAmount'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copies the target to a local before nulling the field, so the holder's fields can still be
    // cleared after the reference is dropped.
    RepayPlanDateAdapter.NormalViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vLineTop = null;
    target.viewLineBottom = null;
    target.tvTerms = null;
    target.tvRepayDate = null;
    target.tvRepayAmount = null;
  }
}
