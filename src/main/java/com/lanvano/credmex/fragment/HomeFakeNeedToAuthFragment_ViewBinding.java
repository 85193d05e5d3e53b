/*
 * Binds HomeFakeNeedToAuthFragment's bubble image and apply button from the inflated view and
 * routes apply clicks to onApplyButtonClick. unbind clears the fields and the listener, and may be
 * called once.
 */
package com.lanvano.credmex.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.credmex.R;

public class HomeFakeNeedToAuthFragment_ViewBinding implements Unbinder {
  private HomeFakeNeedToAuthFragment target;

  private View applyButtonView;

  public HomeFakeNeedToAuthFragment_ViewBinding(final HomeFakeNeedToAuthFragment target,
      View source) {
    this.target = target;

    View view;
    target.ivBubble = Utils.findRequiredViewAsType(source, R.id.iv_loan_bubble, "field 'ivBubble'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_apply, "field 'btnApply' and method 'onApplyButtonClick'");
    target.btnApply = Utils.castView(view, R.id.btn_apply, "field 'btnApply'", Button.class);
    applyButtonView = view;
    // The debouncing listener drops clicks that come too close together, on top of the fragment's
    // own fast-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onApplyButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    HomeFakeNeedToAuthFragment target = this.target;
    // A second unbind throws, because target was cleared to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBubble = null;
    target.btnApply = null;

    // The click listener is removed so the view no longer holds a reference to the fragment.
    applyButtonView.setOnClickListener(null);
    applyButtonView = null;
  }
}
