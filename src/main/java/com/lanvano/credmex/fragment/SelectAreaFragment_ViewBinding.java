/*
 * Binds the fragment's list, index bar and hint text fields to their views by id. A missing view,
 * or one of the wrong type, makes findRequiredViewAsType throw. unbind nulls the fields and may be
 * called only once.
 */
package com.lanvano.credmex.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.credmex.R;
import com.lanvano.credmex.widght.navigationGroup.indexBar.widget.IndexBar;

public class SelectAreaFragment_ViewBinding implements Unbinder {
  private SelectAreaFragment target;

  public SelectAreaFragment_ViewBinding(SelectAreaFragment target, View source) {
    this.target = target;

    target.rvArea = Utils.findRequiredViewAsType(source, R.id.rv_area, "field 'rvArea'", RecyclerView.class);
    target.ibArea = Utils.findRequiredViewAsType(source, R.id.ib_area, "field 'ibArea'", IndexBar.class);
    target.tvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tv_sidebar_hint, "field 'tvSideBarHint'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectAreaFragment target = this.target;
    // After the first unbind, target is null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvArea = null;
    target.ibArea = null;
    target.tvSideBarHint = null;
  }
}
