/*
 * Binds RepaymentActivity's views and click handlers for ButterKnife. The constructor finds each
 * required view in source by id, casting it to the field type, and throws if one is absent. The
 * three clickable views (rate-detail icon, coupon row and confirm button) get debounced listeners
 * that call the activity's methods. unbind clears every field and detaches those listeners.
 */
package com.lanvano.credmex.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.credmex.R;

public class RepaymentActivity_ViewBinding implements Unbinder {
  private RepaymentActivity target;

  /**
   * These three views are kept only so unbind can detach their click listeners.
   */
  private View ivRepayDetailView;

  private View llCouponView;

  /**
   * The confirm button has no field in the activity, so this is the only reference to it.
   */
  private View btnConfirmView;

  public RepaymentActivity_ViewBinding(RepaymentActivity target, View source) {
    this.target = target;

    target.tvRemainDays = Utils.findRequiredViewAsType(source, R.id.tv_remain_days, "field 'tvRemainDays'", TextView.class);
    target.tvRepayDate = Utils.findRequiredViewAsType(source, R.id.tv_repay_date, "field 'tvRepayDate'", TextView.class);
    target.tvRepayAmount = Utils.findRequiredViewAsType(source, R.id.tv_repay_amount, "field 'tvRepayAmount'", TextView.class);
    target.tvRepaymentNotification = Utils.findRequiredViewAsType(source, R.id.tv_tip_repayment_notification, "field 'tvRepaymentNotification'", TextView.class);
    // A view that is both a field and a click target is found once, cast for the field, then given
    // its listener. The description string names both for the error message.
    View view = Utils.findRequiredView(source, R.id.iv_repay_rate_detail, "field 'ivRepayDetail' and method 'showRepayRateDetail'");
    target.ivRepayDetail = Utils.castView(view, R.id.iv_repay_rate_detail, "field 'ivRepayDetail'", ImageView.class);
    ivRepayDetailView = view;
    // DebouncingOnClickListener drops further clicks until it is re-enabled on the main thread, so
    // a fast double tap calls showRepayRateDetail only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showRepayRateDetail();
      }
    });
    target.ivCoupon = Utils.findRequiredViewAsType(source, R.id.iv_coupon, "field 'ivCoupon'", ImageView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    target.tvAvailableAmount = Utils.findRequiredViewAsType(source, R.id.tv_available_amount, "field 'tvAvailableAmount'", TextView.class);
    target.llFinalRepayAmount = Utils.findRequiredViewAsType(source, R.id.ll_final_repay_amount, "field 'llFinalRepayAmount'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_coupon, "field 'llCoupon' and method 'chooseCoupon'");
    target.llCoupon = Utils.castView(view, R.id.ll_coupon, "field 'llCoupon'", LinearLayout.class);
    llCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseCoupon();
      }
    });
    target.tvFinalRepayAmount = Utils.findRequiredViewAsType(source, R.id.tv_final_repay_amount, "field 'tvFinalRepayAmount'", TextView.class);
    // Only a method is bound here, so findRequiredView is used without a cast.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'clickBtnConfirm'");
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtnConfirm();
      }
    });
  }

  @Override
  public void unbind() {
    RepaymentActivity target = this.target;
    // A second unbind throws because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRemainDays = null;
    target.tvRepayDate = null;
    target.tvRepayAmount = null;
    target.tvRepaymentNotification = null;
    target.ivRepayDetail = null;
    target.ivCoupon = null;
    target.ivArrow = null;
    target.tvAvailableAmount = null;
    target.llFinalRepayAmount = null;
    target.llCoupon = null;
    target.tvFinalRepayAmount = null;

    // Detaching the listeners drops their references to target, since each anonymous listener
    // captures it.
    ivRepayDetailView.setOnClickListener(null);
    ivRepayDetailView = null;
    llCouponView.setOnClickListener(null);
    llCouponView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
