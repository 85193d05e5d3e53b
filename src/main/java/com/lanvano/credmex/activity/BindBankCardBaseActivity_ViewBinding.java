/*
 * Assigns the activity's view fields and two click handlers from a root view, and clears them
 * again on unbind. Each required lookup throws if the id is missing or the view has another type,
 * and the description string names the field or method for the error message. The two clickable
 * views are kept so that unbind can remove their listeners.
 */
package com.lanvano.credmex.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.credmex.R;
import com.lanvano.credmex.widght.editTextBridge.separatorEditText.BankEditText;

public class BindBankCardBaseActivity_ViewBinding implements Unbinder {
  private BindBankCardBaseActivity target;

  private View bankTypeView;

  private View bankNameView;

  public BindBankCardBaseActivity_ViewBinding(final BindBankCardBaseActivity target, View source) {
    this.target = target;

    View view;
    // tv_bank_type is both a field and a click target, so it is found once, cast for the field,
    // and also used for the listener.
    view = Utils.findRequiredView(source, R.id.tv_bank_type, "field 'tvBankType' and method 'onSelectedBankType'");
    target.tvBankType = Utils.castView(view, R.id.tv_bank_type, "field 'tvBankType'", AppCompatTextView.class);
    bankTypeView = view;
    // The debouncing listener drops further clicks until its re-enable runs on the main thread;
    // the activity also does its own fast-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectedBankType();
      }
    });
    target.llClabeNumber = Utils.findRequiredViewAsType(source, R.id.ll_clabe_number, "field 'llClabeNumber'", LinearLayout.class);
    target.etCLABENumber = Utils.findRequiredViewAsType(source, R.id.et_clabe_number, "field 'etCLABENumber'", BankEditText.class);
    target.llDebitCardNumber = Utils.findRequiredViewAsType(source, R.id.ll_debit_card_number, "field 'llDebitCardNumber'", LinearLayout.class);
    target.etDebitCardENumber = Utils.findRequiredViewAsType(source, R.id.et_debit_card_number, "field 'etDebitCardENumber'", BankEditText.class);
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", AppCompatTextView.class);
    target.ivBankIcon = Utils.findRequiredViewAsType(source, R.id.iv_bank_icon, "field 'ivBankIcon'", ImageView.class);
    target.btnContinue = Utils.findRequiredViewAsType(source, R.id.btn_continue, "field 'btnContinue'", Button.class);
    // ll_bank_name is used only for clicks, so no field is assigned.
    view = Utils.findRequiredView(source, R.id.ll_bank_name, "method 'selectedBank'");
    bankNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectedBank();
      }
    });
  }

  @Override
  public void unbind() {
    BindBankCardBaseActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBankType = null;
    target.llClabeNumber = null;
    target.etCLABENumber = null;
    target.llDebitCardNumber = null;
    target.etDebitCardENumber = null;
    target.tvBankName = null;
    target.ivBankIcon = null;
    target.btnContinue = null;

    // Removing the listeners means the views stop referencing the activity through these anonymous
    // classes.
    bankTypeView.setOnClickListener(null);
    bankTypeView = null;
    bankNameView.setOnClickListener(null);
    bankNameView = null;
  }
}
