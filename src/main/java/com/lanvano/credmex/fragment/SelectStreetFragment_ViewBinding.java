/*
 * Binds the fragment's single list field to rv_street, throwing if that view is missing or of the
 * wrong type. unbind clears the field and may run only once.
 */
package com.lanvano.credmex.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.credmex.R;

public class SelectStreetFragment_ViewBinding implements Unbinder {
  private SelectStreetFragment target;

  public SelectStreetFragment_ViewBinding(SelectStreetFragment target, View source) {
    this.target = target;

    target.rvStreet = Utils.findRequiredViewAsType(source, R.id.rv_street, "field 'rvStreet'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SelectStreetFragment target = this.target;
    // After the first unbind, target is null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvStreet = null;
  }
}
