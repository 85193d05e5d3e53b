/*
 * Binds the title and content text views of a DynamicTextFeeDetailAdapter.NormalViewHolder by id
 * under a source view, and nulls them once in unbind.
 */
package com.lanvano.credmex.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.credmex.R;

public class DynamicTextFeeDetailAdapter$NormalViewHolder_ViewBinding implements Unbinder {
  private DynamicTextFeeDetailAdapter.NormalViewHolder target;

  public DynamicTextFeeDetailAdapter$NormalViewHolder_ViewBinding(DynamicTextFeeDetailAdapter.NormalViewHolder target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    DynamicTextFeeDetailAdapter.NormalViewHolder target = this.target;
    // A second unbind finds no target and throws instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvContent = null;
  }
}
