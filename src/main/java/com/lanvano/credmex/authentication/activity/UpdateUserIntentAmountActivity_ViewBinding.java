/*
 * Binds the bank name, bank card, protocol text and container views of
 * UpdateUserIntentAmountActivity. It wires three buttons through debounced listeners: apply calls
 * applyNow with the tapped view, and select-all and single-choice both call the same
 * onSelectAllCheckBoxClick toggle. unbind clears every field and listener.
 */
package com.lanvano.credmex.authentication.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.credmex.R;

public class UpdateUserIntentAmountActivity_ViewBinding implements Unbinder {
  private UpdateUserIntentAmountActivity target;

  private View viewBtnApply;

  private View viewSelectAllButton;

  private View viewSelectSingleChoiceButton;

  public UpdateUserIntentAmountActivity_ViewBinding(final UpdateUserIntentAmountActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
    target.tvBankCard = Utils.findRequiredViewAsType(source, R.id.tv_bankcard, "field 'tvBankCard'", TextView.class);
    target.tvProtocol = Utils.findRequiredViewAsType(source, R.id.tv_protocol, "field 'tvProtocol'", TextView.class);
    // container is taken as a plain View, so no type check applies to it.
    target.container = Utils.findRequiredView(source, R.id.update_user_intention_amount_container, "field 'container'");
    view = Utils.findRequiredView(source, R.id.btn_apply, "method 'applyNow'");
    viewBtnApply = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // applyNow takes a View parameter, so the tapped view is passed through.
        target.applyNow(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_all_button, "method 'onSelectAllCheckBoxClick'");
    viewSelectAllButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectAllCheckBoxClick();
      }
    });
    // Bound to the same method as select_all_button, so tapping either button flips allSelected.
    view = Utils.findRequiredView(source, R.id.select_single_choice_button, "method 'onSelectAllCheckBoxClick'");
    viewSelectSingleChoiceButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectAllCheckBoxClick();
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy keeps the activity reachable for clearing its fields after this.target is
    // nulled; calling unbind twice throws.
    UpdateUserIntentAmountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBankName = null;
    target.tvBankCard = null;
    target.tvProtocol = null;
    target.container = null;

    // Each listener is removed before its reference is dropped, so the buttons stop calling into
    // the activity.
    viewBtnApply.setOnClickListener(null);
    viewBtnApply = null;
    viewSelectAllButton.setOnClickListener(null);
    viewSelectAllButton = null;
    viewSelectSingleChoiceButton.setOnClickListener(null);
    viewSelectSingleChoiceButton = null;
  }
}
