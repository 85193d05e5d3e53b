/*
 * A full-screen dialog that lists coupons in a RecyclerView, slides the coupon panel in from the
 * bottom on show and slides it out on dismiss. A coupon tap goes from the adapter to onItemClick,
 * which forwards it to the caller's listener, records a tracking event and closes the dialog after
 * a short delay. Tapping the surrounding layout also closes the dialog. The dismissing flag stops
 * overlapping dismiss calls from starting a second slide-out.
 */
package com.lanvano.credmex.widght.bottomDialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.zj.androidstudy.view.dialogAnimator.BaseEffects;
import com.example.zj.androidstudy.view.dialogAnimator.SlideInBottom;
import com.example.zj.androidstudy.view.dialogAnimator.SlideOutBottom;
import com.lanvano.credmex.R;
import com.lanvano.credmex.adapters.OnItemClickListener;
import com.lanvano.credmex.adapters.RepaymentCouponListAdapter;
import com.lanvano.credmex.models.response.Coupon;
import com.lanvano.credmex.widght.FullScreenDialog;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.selberio.statistics.AutoTrackHelper;
import com.selberio.statistics.annotation.NonDataTrack;

import java.util.List;

public class CouponBottomSelectDialog extends FullScreenDialog implements OnItemClickListener {

  @BindView(R.id.rv_coupon)
  RecyclerView rvCoupon;
  @BindView(R.id.rl_dialog)
  RelativeLayout rlDialog;
  @BindView(R.id.cl_coupon_content)
  ConstraintLayout clCoupon;
  private RepaymentCouponListAdapter adapter;
  private OnItemClickListener itemClickListener;
  /**
   * True from the start of the slide-out until its animation ends. It guards dismiss against
   * re-entry.
   */
  private boolean dismissing;

  private String trackName = "dialog_coupon";

  public CouponBottomSelectDialog(Activity context, List<Coupon> couponList,
      OnItemClickListener<Coupon> listener) {
    super(context, R.layout.coupon_dialog);
    // Binding must come first, because the lines below use rvCoupon and rlDialog.
    ButterKnife.bind(this);
    this.itemClickListener = listener;
    // The dialog itself is the adapter's click listener, so it can forward the tap and then close
    // itself.
    adapter = new RepaymentCouponListAdapter(context, couponList, this);
    rvCoupon.setLayoutManager(new LinearLayoutManager(context));
    rvCoupon.setAdapter(adapter);
    rlDialog.setOnClickListener(new View.OnClickListener() {
      @Override
      @NonDataTrack
      public void onClick(View v) {
        // Rapid repeat taps are ignored before any dismissal or tracking happens.
        if (BaseUtils.isFastClick()) {
          return;
        }
        CouponBottomSelectDialog.this.dismiss();
        AutoTrackHelper.trackViewOnClick(v, trackName);
      }
    });
  }

  @Override
  public void onItemClick(View v, int position, Object data) {
    notifyItemClick(v, position, (Coupon) data);
    AutoTrackHelper.trackRecyclerViewItemOnClick(v, position, data);
  }

  public void notifyItemClick(View v, int position, Coupon coupon) {
    if (itemClickListener != null) {
      itemClickListener.onItemClick(v, position, coupon);
    }

    // Dismissal is posted on the tapped view's queue and runs 300 ms after the caller's listener
    // has run.
    v.postDelayed(this::dismissDialog, 300);
  }

  private void dismissDialog() {
    this.dismiss();
  }

  @Override
  public void show() {
    // The list is refreshed from the adapter's data before the window appears, and the slide-in
    // then starts on the content panel.
    adapter.notifyDataSetChanged();
    super.show();
    SlideInBottom slideInBottom = new SlideInBottom();
    slideInBottom.start(clCoupon);
  }

  @Override
  public void dismiss() {
    // A call made during the slide-out returns at once. The real dismiss happens only in the
    // animation-end callback, which also clears the flag so the dialog can be dismissed again
    // after a later show.
    if (dismissing) {
      return;
    }
    dismissing = true;
    BaseEffects baseEffects = new SlideOutBottom();
    baseEffects.start(clCoupon);
    baseEffects.getAnimatorSet().addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        CouponBottomSelectDialog.super.dismiss();
        dismissing = false;
      }
    });
  }
}
