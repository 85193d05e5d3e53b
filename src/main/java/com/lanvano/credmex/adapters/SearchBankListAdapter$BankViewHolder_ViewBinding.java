/*
 * Fills a bank row holder's logo ImageView and name TextView by id, throwing if either is missing
 * or has the wrong type. unbind nulls both fields and is single-use, throwing when called a second
 * time.
 */
package com.lanvano.credmex.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.credmex.R;

public class SearchBankListAdapter$BankViewHolder_ViewBinding implements Unbinder {
  private SearchBankListAdapter.BankViewHolder target;

  public SearchBankListAdapter$BankViewHolder_ViewBinding(SearchBankListAdapter.BankViewHolder target,
      View source) {
    this.target = target;

    target.ivBankLogo = Utils.findRequiredViewAsType(source, R.id.iv_bank_logo, "field 'ivBankLogo'", ImageView.class);
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchBankListAdapter.BankViewHolder target = this.target;
    // Once cleared, target stays null, so this rejects every later unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBankLogo = null;
    target.tvBankName = null;
  }
}
