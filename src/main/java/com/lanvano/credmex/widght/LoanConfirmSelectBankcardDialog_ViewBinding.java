/*
 * Connects the dialog's list and OK view fields to views under the source view and routes OK
 * clicks through a debouncing listener to dismissDialog. unbind undoes both.
 */
package com.lanvano.credmex.widght;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.credmex.R;

public class LoanConfirmSelectBankcardDialog_ViewBinding implements Unbinder {
  private LoanConfirmSelectBankcardDialog target;

  private View tvOkView;

  public LoanConfirmSelectBankcardDialog_ViewBinding(final LoanConfirmSelectBankcardDialog target,
      View source) {
    this.target = target;

    View view;
    target.rvBankcardList = Utils.findRequiredViewAsType(source, R.id.rv_bankcard_list, "field 'rvBankcardList'", RecyclerView.class);
    // tv_ok is looked up once as a plain View, then cast for the field and kept in tvOkView so
    // unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'dismissDialog'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    tvOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.dismissDialog(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    LoanConfirmSelectBankcardDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind() throw instead of clearing the fields again.
    this.target = null;

    target.rvBankcardList = null;
    target.tvOk = null;

    tvOkView.setOnClickListener(null);
    tvOkView = null;
  }
}
