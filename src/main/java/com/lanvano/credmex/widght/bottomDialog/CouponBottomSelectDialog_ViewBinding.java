/*
 * Finds the coupon dialog's outer layout, content panel and list in a source view and assigns them
 * to the target's fields. unbind clears those fields once and throws on a repeat call. No click
 * listeners are set here, because the dialog sets its own.
 */
package com.lanvano.credmex.widght.bottomDialog;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.credmex.R;

public class CouponBottomSelectDialog_ViewBinding implements Unbinder {
  private CouponBottomSelectDialog target;

  public CouponBottomSelectDialog_ViewBinding(CouponBottomSelectDialog target, View source) {
    this.target = target;

    target.rlDialog = Utils.findRequiredViewAsType(source, R.id.rl_dialog, "field 'rlDialog'", RelativeLayout.class);
    target.clCoupon = Utils.findRequiredViewAsType(source, R.id.cl_coupon_content, "field 'clCoupon'", ConstraintLayout.class);
    target.rvCoupon = Utils.findRequiredViewAsType(source, R.id.rv_coupon, "field 'rvCoupon'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CouponBottomSelectDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so any later unbind fails the null check
    // above.
    this.target = null;

    target.rlDialog = null;
    target.clCoupon = null;
    target.rvCoupon = null;
  }
}
