/*
 * Attaches the empty-state container and its message TextView to EmptyAddViewHolder by id when the
 * holder is created, and releases both references in unbind. A missing view or a wrong type fails
 * inside the constructor, and only the first unbind succeeds.
 */
package com.lanvano.credmex.authentication.emergencycontact;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.credmex.R;

public class EmergencyContactAdapter$EmptyAddViewHolder_ViewBinding implements Unbinder {
  private EmergencyContactAdapter.EmptyAddViewHolder target;

  public EmergencyContactAdapter$EmptyAddViewHolder_ViewBinding(
      EmergencyContactAdapter.EmptyAddViewHolder target, View source) {
    this.target = target;

    target.llEmptyAddContact = Utils.findRequiredView(source, R.id.ll_empty_add_contact, "field 'llEmptyAddContact'");
    target.tvEmptyAddSubContact = Utils.findRequiredViewAsType(source, R.id.tv_empty_add_sub_contact, "field 'tvEmptyAddSubContact'", TextView.class);
  }

  @Override
  public void unbind() {
    EmergencyContactAdapter.EmptyAddViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeated call fail at once.
    this.target = null;

    target.llEmptyAddContact = null;
    target.tvEmptyAddSubContact = null;
  }
}
