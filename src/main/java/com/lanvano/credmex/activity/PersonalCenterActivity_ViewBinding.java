/*
 * Binds PersonalCenterActivity's two clickable rows. The constructor finds each row by id, keeps
 * the view, and sets a debounced listener that calls goBank or goPersonalInformation. unbind()
 * nulls target first, so calling it again throws IllegalStateException. It then removes both
 * listeners so the views no longer call into the activity.
 */
package com.lanvano.credmex.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.credmex.R;

public class PersonalCenterActivity_ViewBinding implements Unbinder {
  private PersonalCenterActivity target;

  private View viewBank;

  private View viewUserCenter;

  public PersonalCenterActivity_ViewBinding(final PersonalCenterActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_bank, "method 'goBank'");
    viewBank = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.goBank();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_center, "method 'goPersonalInformation'");
    viewUserCenter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.goPersonalInformation();
      }
    });
  }

  @Override
  public void unbind() {
    PersonalCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewBank.setOnClickListener(null);
    viewBank = null;
    viewUserCenter.setOnClickListener(null);
    viewUserCenter = null;
  }
}
