/*
 * Binds SupplementContactActivity's contact view and confirm button from the layout and routes
 * confirm taps through a debounced listener to preUploadSupplementContact. unbind clears the
 * fields and the listener.
 */
package com.lanvano.credmex.authentication.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.credmex.R;
import com.lanvano.credmex.authentication.emergencycontact.EmergencyContactView;

public class SupplementContactActivity_ViewBinding implements Unbinder {
  private SupplementContactActivity target;

  private View viewBtnConfirm;

  public SupplementContactActivity_ViewBinding(final SupplementContactActivity target,
      View source) {
    this.target = target;

    View view;
    // Fails if v_emergency_contact is missing or is not an EmergencyContactView.
    target.vEmergencyContact = Utils.findRequiredViewAsType(source, R.id.v_emergency_contact, "field 'vEmergencyContact'", EmergencyContactView.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'preUploadSupplementContact'");
    // The same view becomes the btnConfirm field and is kept as the click source so unbind can
    // clear its listener.
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    viewBtnConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.preUploadSupplementContact();
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy keeps the activity reachable for clearing its fields after this.target is
    // nulled; a second unbind throws.
    SupplementContactActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vEmergencyContact = null;
    target.btnConfirm = null;

    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;
  }
}
