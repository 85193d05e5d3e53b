/*
 * Binds the single text view of a local-data search row into the holder and clears it on unbind,
 * which may run only once and throws on any later call.
 */
package com.lanvano.credmex.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.credmex.R;

public class SearchLocalDataAdapter$LocalDataViewHolder_ViewBinding implements Unbinder {
  private SearchLocalDataAdapter.LocalDataViewHolder target;

  public SearchLocalDataAdapter$LocalDataViewHolder_ViewBinding(
      SearchLocalDataAdapter.LocalDataViewHolder target, View source) {
    this.target = target;

    // Throws if tv_local_data is absent from the row layout or is not a TextView.
    target.tvLocalData = Utils.findRequiredViewAsType(source, R.id.tv_local_data, "field 'tvLocalData'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchLocalDataAdapter.LocalDataViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLocalData = null;
  }
}
