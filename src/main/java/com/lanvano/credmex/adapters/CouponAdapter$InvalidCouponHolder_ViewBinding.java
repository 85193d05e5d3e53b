/*
 * Binds the six view fields of a CouponAdapter.InvalidCouponHolder to the views with the matching
 * ids under a source view, and releases them again. The constructor fills each field through
 * Utils.findRequiredViewAsType, which throws when an id is missing or the view has another type.
 * unbind nulls every field and may run only once per binding.
 */
package com.lanvano.credmex.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.credmex.R;

public class CouponAdapter$InvalidCouponHolder_ViewBinding implements Unbinder {
  private CouponAdapter.InvalidCouponHolder target;

  public CouponAdapter$InvalidCouponHolder_ViewBinding(CouponAdapter.InvalidCouponHolder target,
      View source) {
    this.target = target;

    target.tvCouponValue = Utils.findRequiredViewAsType(source, R.id.tv_coupon_value, "field 'tvCouponValue'", TextView.class);
    target.tvCouponContent = Utils.findRequiredViewAsType(source, R.id.tv_coupon_content, "field 'tvCouponContent'", TextView.class);
    target.tvCouponDate = Utils.findRequiredViewAsType(source, R.id.tv_coupon_date, "field 'tvCouponDate'", TextView.class);
    target.tvCouponStatus = Utils.findRequiredViewAsType(source, R.id.tv_coupon_status, "field 'tvCouponStatus'", TextView.class);
    target.tvViewRule = Utils.findRequiredViewAsType(source, R.id.tv_view_rule, "field 'tvViewRule'", TextView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_coupon_arrow, "field 'ivArrow'", ImageView.class);
  }

  @Override
  public void unbind() {
    CouponAdapter.InvalidCouponHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released at
    // most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled so that any later unbind call fails the check above.
    this.target = null;

    target.tvCouponValue = null;
    target.tvCouponContent = null;
    target.tvCouponDate = null;
    target.tvCouponStatus = null;
    target.tvViewRule = null;
    target.ivArrow = null;
  }
}
