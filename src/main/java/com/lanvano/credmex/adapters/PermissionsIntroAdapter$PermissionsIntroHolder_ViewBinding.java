/*
 * Binds the icon, title, description and supplement views of a permission introduction row to the
 * holder's fields by id, checking each as an AppCompat image or text view, and releases them in
 * unbind. A missing or mistyped view fails during construction with the field's name. unbind
 * throws if the binding was already released, because target is nulled on the first call.
 */
package com.lanvano.credmex.adapters;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.credmex.R;

public class PermissionsIntroAdapter$PermissionsIntroHolder_ViewBinding implements Unbinder {
  private PermissionsIntroAdapter.PermissionsIntroHolder target;

  public PermissionsIntroAdapter$PermissionsIntroHolder_ViewBinding(
      PermissionsIntroAdapter.PermissionsIntroHolder target, View source) {
    this.target = target;

    // The lookups run once per holder, when it is constructed, so later data binds reuse these
    // references.
    target.ivPermissionIcon = Utils.findRequiredViewAsType(source, R.id.iv_permission_icon, "field 'ivPermissionIcon'", AppCompatImageView.class);
    target.tvPermissionTitle = Utils.findRequiredViewAsType(source, R.id.tv_permission_title, "field 'tvPermissionTitle'", AppCompatTextView.class);
    target.tvPermissionDes = Utils.findRequiredViewAsType(source, R.id.tv_permission_description, "field 'tvPermissionDes'", AppCompatTextView.class);
    target.tvPermissionSup = Utils.findRequiredViewAsType(source, R.id.tv_permission_supplement, "field 'tvPermissionSup'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    PermissionsIntroAdapter.PermissionsIntroHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPermissionIcon = null;
    target.tvPermissionTitle = null;
    target.tvPermissionDes = null;
    target.tvPermissionSup = null;
  }
}
