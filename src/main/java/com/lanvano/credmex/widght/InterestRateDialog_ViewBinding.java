/*
 * Connects InterestRateDialog's four view fields to views under the source view and wires the OK
 * view's clicks to dismissDialog through a debouncing listener. unbind reverses both.
 */
package com.lanvano.credmex.widght;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.credmex.R;

public class InterestRateDialog_ViewBinding implements Unbinder {
  private InterestRateDialog target;

  private View tvOkView;

  public InterestRateDialog_ViewBinding(final InterestRateDialog target, View source) {
    this.target = target;

    View view;
    target.rvFeeDetail = Utils.findRequiredViewAsType(source, R.id.rv_fee_detail, "field 'rvFeeDetail'", RecyclerView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'dismissDialog'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    // The raw OK view is kept so that unbind can remove its click listener after the dialog's
    // field has been nulled.
    tvOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.dismissDialog(clickedView);
      }
    });
    // Looked up as a plain View, because the dialog only changes its visibility.
    target.viewDividerLine = Utils.findRequiredView(source, R.id.view_divider_line, "field 'viewDividerLine'");
  }

  @Override
  public void unbind() {
    InterestRateDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFeeDetail = null;
    target.tvTotal = null;
    target.tvOk = null;
    target.viewDividerLine = null;

    // Removing the listener drops its reference to the dialog, which would otherwise stay
    // reachable from the view.
    tvOkView.setOnClickListener(null);
    tvOkView = null;
  }
}
