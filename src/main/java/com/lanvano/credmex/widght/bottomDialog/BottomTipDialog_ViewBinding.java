/*
 * Looks up the dialog's four views in a source view and stores them on the target dialog. It also
 * routes clicks on the close icon and on the bottom text to closeDialog and clickBottom through a
 * debouncing click listener. unbind reverses this once: it clears the fields and detaches the
 * listeners, and it rejects a second call.
 */
package com.lanvano.credmex.widght.bottomDialog;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.credmex.R;

public class BottomTipDialog_ViewBinding implements Unbinder {
  private BottomTipDialog target;

  /**
   * The close view is kept here so unbind can detach its click listener after the target's fields
   * have been nulled.
   */
  private View closeView;

  private View bottomView;

  public BottomTipDialog_ViewBinding(BottomTipDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from source, and the description text names the
    // field and method that needed the view.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'closeDialog'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", AppCompatImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.closeDialog();
      }
    });
    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.iv_title_icon, "field 'ivTitle'", AppCompatImageView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.actv_bottom, "field 'tvBottom' and method 'clickBottom'");
    target.tvBottom = Utils.castView(view, R.id.actv_bottom, "field 'tvBottom'", AppCompatTextView.class);
    bottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickBottom();
      }
    });
  }

  @Override
  public void unbind() {
    BottomTipDialog target = this.target;
    // A null target means unbind already ran. Because the target is nulled before anything else, a
    // repeated call always throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.ivTitle = null;
    target.tvTip = null;
    target.tvBottom = null;

    closeView.setOnClickListener(null);
    closeView = null;
    bottomView.setOnClickListener(null);
    bottomView = null;
  }
}
