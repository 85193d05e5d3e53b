/*
 * Connects the toolbar search icon of SelectAreaActivity to its searchArea method through a
 * debounced click listener, and removes that link again in unbind.
 */
package com.lanvano.credmex.authentication.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.credmex.R;

public class SelectAreaActivity_ViewBinding implements Unbinder {
  private SelectAreaActivity target;

  private View viewToolbarRightIcon;

  public SelectAreaActivity_ViewBinding(final SelectAreaActivity target, View source) {
    this.target = target;

    View view;
    // Fails at once if the layout lacks iv_toolbar_right_icon; the text names the bound method in
    // that error.
    view = Utils.findRequiredView(source, R.id.iv_toolbar_right_icon, "method 'searchArea'");
    viewToolbarRightIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchArea();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewToolbarRightIcon.setOnClickListener(null);
    viewToolbarRightIcon = null;
  }
}
