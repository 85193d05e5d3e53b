/*
 * Binds the content text view and the divider view of a DynamicTextAdapter.TipViewHolder by id
 * under a source view, and nulls both once in unbind.
 */
package com.lanvano.credmex.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.credmex.R;

public class DynamicTextAdapter$TipViewHolder_ViewBinding implements Unbinder {
  private DynamicTextAdapter.TipViewHolder target;

  public DynamicTextAdapter$TipViewHolder_ViewBinding(DynamicTextAdapter.TipViewHolder target,
      View source) {
    this.target = target;

    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    // The divider is looked up as a plain View, with no type check beyond View.
    target.viewDividerLine = Utils.findRequiredView(source, R.id.view_divider_line, "field 'viewDividerLine'");
  }

  @Override
  public void unbind() {
    DynamicTextAdapter.TipViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.viewDividerLine = null;
  }
}
