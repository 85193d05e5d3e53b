/*
 * Connects PermissionsIntroActivity to its layout. The constructor finds the list and the protocol
 * text view by id and stores them in the activity's fields, then attaches a debounced click
 * listener to the agree button that calls agree(). unbind() reverses this: it clears those fields
 * and the listener. A second call throws IllegalStateException because target is already null.
 */
package com.lanvano.credmex.activity;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.credmex.R;

public class PermissionsIntroActivity_ViewBinding implements Unbinder {
  private PermissionsIntroActivity target;

  /**
   * Kept so that unbind can detach the listener from the agree button.
   */
  private View viewBtnAgree;

  public PermissionsIntroActivity_ViewBinding(final PermissionsIntroActivity target, View source) {
    this.target = target;

    View view;
    target.rvPermissionsIntro = Utils.findRequiredViewAsType(source, R.id.rv_permissions_intro, "field 'rvPermissionsIntro'", RecyclerView.class);
    target.tvProtocol = Utils.findRequiredViewAsType(source, R.id.tv_protocol, "field 'tvProtocol'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.btn_agree, "method 'agree'");
    viewBtnAgree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.agree();
      }
    });
  }

  @Override
  public void unbind() {
    PermissionsIntroActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPermissionsIntro = null;
    target.tvProtocol = null;

    viewBtnAgree.setOnClickListener(null);
    viewBtnAgree = null;
  }
}
