/*
 * Looks up the name TextView in an inflated sub-contact row and stores it in
 * DataItemViewHolder.tvSubContactName. It fails when the id is absent or the view has another
 * type.
 */
package com.lanvano.credmex.authentication.emergencycontact;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.credmex.R;

public class EmergencyContactAdapter$DataItemViewHolder_ViewBinding implements Unbinder {
  private EmergencyContactAdapter.DataItemViewHolder target;

  public EmergencyContactAdapter$DataItemViewHolder_ViewBinding(
      EmergencyContactAdapter.DataItemViewHolder target, View source) {
    this.target = target;

    target.tvSubContactName = Utils.findRequiredViewAsType(source, R.id.tv_sub_contact_name, "field 'tvSubContactName'", TextView.class);
  }

  @Override
  public void unbind() {
    EmergencyContactAdapter.DataItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind throw instead of clearing the fields twice.
    this.target = null;

    target.tvSubContactName = null;
  }
}
