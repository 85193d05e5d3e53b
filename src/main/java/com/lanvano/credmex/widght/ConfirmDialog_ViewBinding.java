/*
 * Connects ConfirmDialog's five view fields to views found by id under the source view, and clears
 * them again on unbind.
 */
package com.lanvano.credmex.widght;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.credmex.R;

public class ConfirmDialog_ViewBinding implements Unbinder {
  private ConfirmDialog target;

  public ConfirmDialog_ViewBinding(ConfirmDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the requested type, so the
    // layout must contain all five views.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.nvMessage = Utils.findRequiredViewAsType(source, R.id.nv_message, "field 'nvMessage'", NestedScrollView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
  }

  @Override
  public void unbind() {
    ConfirmDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind() fail with the exception above instead of
    // repeating the work.
    this.target = null;

    target.tvTitle = null;
    target.tvMessage = null;
    target.nvMessage = null;
    target.tvCancel = null;
    target.tvConfirm = null;
  }
}
