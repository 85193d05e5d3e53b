/*
 * Binds the add-more row's view to AddMoreViewHolder.tvAddMore by id and fails if that view is
 * missing. unbind clears the field once; a second call throws because target is already null.
 */
package com.lanvano.credmex.authentication.emergencycontact;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.credmex.R;

public class EmergencyContactAdapter$AddMoreViewHolder_ViewBinding implements Unbinder {
  private EmergencyContactAdapter.AddMoreViewHolder target;

  public EmergencyContactAdapter$AddMoreViewHolder_ViewBinding(
      EmergencyContactAdapter.AddMoreViewHolder target, View source) {
    this.target = target;

    target.tvAddMore = Utils.findRequiredView(source, R.id.tv_add_more, "field 'tvAddMore'");
  }

  @Override
  public void unbind() {
    EmergencyContactAdapter.AddMoreViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAddMore = null;
  }
}
