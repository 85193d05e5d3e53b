/*
 * Finds each of the dialog holder's five TextViews in the source view by resource id and stores it
 * in the matching field of the target. unbind later clears those fields so the holder stops
 * referencing the views, and it can run only once.
 */
package com.lanvano.credmex.adapters.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.credmex.R;

public class ConfirmBankInformationDialogViewHolder_ViewBinding implements Unbinder {
  private ConfirmBankInformationDialogViewHolder target;

  public ConfirmBankInformationDialogViewHolder_ViewBinding(
      ConfirmBankInformationDialogViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the quoted field, when the id is
    // absent from source; it also fails when the view found is not a TextView.
    target.tvBankCardNumberOrCLABE = Utils.findRequiredViewAsType(source, R.id.tv_bank_card_number_or_clabe, "field 'tvBankCardNumberOrCLABE'", TextView.class);
    target.tvBankCardNumberOrCLABTitle = Utils.findRequiredViewAsType(source, R.id.tv_bank_card_number_or_clabe_title, "field 'tvBankCardNumberOrCLABTitle'", TextView.class);
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
    target.tvModifierInformation = Utils.findRequiredViewAsType(source, R.id.tv_modifier_information, "field 'tvModifierInformation'", TextView.class);
    target.tvConfirmInformation = Utils.findRequiredViewAsType(source, R.id.tv_confirm_information, "field 'tvConfirmInformation'", TextView.class);
  }

  @Override
  public void unbind() {
    ConfirmBankInformationDialogViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first means this binding object no longer keeps the holder reachable
    // after clearing.
    this.target = null;

    target.tvBankCardNumberOrCLABE = null;
    target.tvBankCardNumberOrCLABTitle = null;
    target.tvBankName = null;
    target.tvModifierInformation = null;
    target.tvConfirmInformation = null;
  }
}
