/*
 * Finds the coupon row's container, name, amount and check box by id and stores them in the holder
 * as LinearLayout, TextView, TextView and CheckBox. A missing id or a wrong view type makes the
 * lookup throw. unbind nulls all four once and throws on a repeated call.
 */
package com.lanvano.credmex.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.credmex.R;

public class RepaymentCouponListAdapter$CouponViewHolder_ViewBinding implements Unbinder {
  private RepaymentCouponListAdapter.CouponViewHolder target;

  public RepaymentCouponListAdapter$CouponViewHolder_ViewBinding(RepaymentCouponListAdapter.CouponViewHolder target,
      View source) {
    this.target = target;

    target.llCoupon = Utils.findRequiredViewAsType(source, R.id.ll_coupon, "field 'llCoupon'", LinearLayout.class);
    target.tvCouponName = Utils.findRequiredViewAsType(source, R.id.tv_coupon_name, "field 'tvCouponName'", TextView.class);
    target.tvCouponAmount = Utils.findRequiredViewAsType(source, R.id.tv_coupon_amount, "field 'tvCouponAmount'", TextView.class);
    target.cbCheck = Utils.findRequiredViewAsType(source, R.id.cb_check, "field 'cbCheck'", CheckBox.class);
  }

  @Override
  public void unbind() {
    RepaymentCouponListAdapter.CouponViewHolder target = this.target;
    // After the first unbind the target is null, so this check makes any later call fail loudly
    // instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llCoupon = null;
    target.tvCouponName = null;
    target.tvCouponAmount = null;
    target.cbCheck = null;
  }
}
