/*
 * Binds the five view fields of a CouponAdapter.ValidCouponHolder to the views with matching ids
 * under a source view, and nulls them again in unbind, which may be called only once.
 */
package com.lanvano.credmex.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.credmex.R;

public class CouponAdapter$ValidCouponHolder_ViewBinding implements Unbinder {
  private CouponAdapter.ValidCouponHolder target;

  public CouponAdapter$ValidCouponHolder_ViewBinding(CouponAdapter.ValidCouponHolder target,
      View source) {
    this.target = target;

    // Unlike the invalid-coupon binding, no status text view is looked up, since the valid holder
    // has no such field.
    target.tvCouponValue = Utils.findRequiredViewAsType(source, R.id.tv_coupon_value, "field 'tvCouponValue'", TextView.class);
    target.tvCouponContent = Utils.findRequiredViewAsType(source, R.id.tv_coupon_content, "field 'tvCouponContent'", TextView.class);
    target.tvCouponDate = Utils.findRequiredViewAsType(source, R.id.tv_coupon_date, "field 'tvCouponDate'", TextView.class);
    target.tvViewRule = Utils.findRequiredViewAsType(source, R.id.tv_view_rule, "field 'tvViewRule'", TextView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_coupon_arrow, "field 'ivArrow'", ImageView.class);
  }

  @Override
  public void unbind() {
    CouponAdapter.ValidCouponHolder target = this.target;
    // A repeated unbind sees the null target left by the first call and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCouponValue = null;
    target.tvCouponContent = null;
    target.tvCouponDate = null;
    target.tvViewRule = null;
    target.ivArrow = null;
  }
}
