/*
 * Binds the incomplete-review screen's announcement, amount, button and bubble views into the
 * fragment, and routes button taps to goLoan through a debouncing listener. unbind nulls every
 * field and detaches the listener.
 */
package com.lanvano.credmex.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.credmex.R;

public class HomeIncompleteReviewFragment_ViewBinding implements Unbinder {
  private HomeIncompleteReviewFragment target;

  private View getMoneyView;

  @UiThread
  public HomeIncompleteReviewFragment_ViewBinding(final HomeIncompleteReviewFragment target,
      View source) {
    this.target = target;

    View view;
    target.tvAnnouncement = Utils.findRequiredViewAsType(source, R.id.tv_announcement, "field 'tvAnnouncement'", TextView.class);
    target.tvLoanAmount = Utils.findRequiredViewAsType(source, R.id.tv_loan_amount, "field 'tvLoanAmount'", TextView.class);
    // The button's view is looked up once. It serves both as the btnGetMoney field, after a
    // type-checked cast, and as the click target, so the lookup description names both uses and a
    // missing id throws.
    view = Utils.findRequiredView(source, R.id.btn_get_money, "field 'btnGetMoney' and method 'goLoan'");
    target.btnGetMoney = Utils.castView(view, R.id.btn_get_money, "field 'btnGetMoney'", Button.class);
    getMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.goLoan();
      }
    });
    // ivBubble is looked up after the click wiring; the required lookup throws if iv_loan_bubble
    // is absent or is not an ImageView.
    target.ivBubble = Utils.findRequiredViewAsType(source, R.id.iv_loan_bubble, "field 'ivBubble'", ImageView.class);
  }

  @Override
  public void unbind() {
    HomeIncompleteReviewFragment target = this.target;
    // Throws on a second call, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAnnouncement = null;
    target.tvLoanAmount = null;
    target.btnGetMoney = null;
    target.ivBubble = null;

    // Removing the listener stops the released button from calling goLoan on a fragment whose
    // fields are now null.
    getMoneyView.setOnClickListener(null);
    getMoneyView = null;
  }
}
