/*
 * Looks up the three views of a repay-method row by resource id and stores them in the holder's
 * fields, then clears them again on unbind. The constructor does the binding. unbind may run only
 * once: it nulls its own target reference first and throws on any second call.
 */
package com.lanvano.credmex.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.credmex.R;

public class RepayMethodInfoAdapter$RepayHolder_ViewBinding implements Unbinder {
  private RepayMethodInfoAdapter.RepayHolder target;

  public RepayMethodInfoAdapter$RepayHolder_ViewBinding(RepayMethodInfoAdapter.RepayHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row or the view is not of the
    // given type; the quoted field name goes into that error message.
    target.clRepayMethod = Utils.findRequiredViewAsType(source, R.id.cl_cash_normal_content, "field 'clRepayMethod'", ConstraintLayout.class);
    target.tvRepayMethodTitle = Utils.findRequiredViewAsType(source, R.id.tv_repay_method_title, "field 'tvRepayMethodTitle'", TextView.class);
    target.tvRepayMethodContent = Utils.findRequiredViewAsType(source, R.id.tv_repay_method_content, "field 'tvRepayMethodContent'", TextView.class);
  }

  @Override
  public void unbind() {
    RepayMethodInfoAdapter.RepayHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clRepayMethod = null;
    target.tvRepayMethodTitle = null;
    target.tvRepayMethodContent = null;
  }
}
