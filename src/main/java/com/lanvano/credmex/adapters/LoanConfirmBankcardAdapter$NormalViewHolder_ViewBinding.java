/*
 * Finds the container, bank logo, bank name and card number views of a bank card row by id, checks
 * each view's class and stores them in the holder. A missing or mistyped view fails with the
 * field's name. unbind clears target first, so only the first call succeeds and later ones throw.
 */
package com.lanvano.credmex.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.credmex.R;

public class LoanConfirmBankcardAdapter$NormalViewHolder_ViewBinding implements Unbinder {
  private LoanConfirmBankcardAdapter.NormalViewHolder target;

  public LoanConfirmBankcardAdapter$NormalViewHolder_ViewBinding(
      LoanConfirmBankcardAdapter.NormalViewHolder target, View source) {
    this.target = target;

    // The container carries the row's click listener and striped background in the adapter.
    target.clContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'clContainer'", ConstraintLayout.class);
    target.ivBankLogo = Utils.findRequiredViewAsType(source, R.id.iv_bankcard_logo, "field 'ivBankLogo'", ImageView.class);
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank, "field 'tvBankName'", TextView.class);
    target.tvBankcard = Utils.findRequiredViewAsType(source, R.id.tv_bankcard_number, "field 'tvBankcard'", TextView.class);
  }

  @Override
  public void unbind() {
    LoanConfirmBankcardAdapter.NormalViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clContainer = null;
    target.ivBankLogo = null;
    target.tvBankName = null;
    target.tvBankcard = null;
  }
}
