/*
 * Binds the five views of one list row to the holder's fields by id and fails during construction
 * if a required view is missing or has the wrong type. Unbind clears those fields and can succeed
 * only once.
 */
package com.lanvano.credmex.authentication.extrainfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.credmex.R;

public class ExtraDataAdapter$ExtraDataViewHolder_ViewBinding implements Unbinder {
  private ExtraDataAdapter.ExtraDataViewHolder holder;

  public ExtraDataAdapter$ExtraDataViewHolder_ViewBinding(ExtraDataAdapter.ExtraDataViewHolder holder,
      View source) {
    this.holder = holder;

    holder.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    holder.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    holder.ivStateIcon = Utils.findRequiredViewAsType(source, R.id.iv_state_icon, "field 'ivStateIcon'", ImageView.class);
    holder.relativeLayout = Utils.findRequiredViewAsType(source, R.id.rl_extra_item, "field 'relativeLayout'", RelativeLayout.class);
    // The divider is bound as a plain View, so no type check applies to it.
    holder.vDividingLineBottom = Utils.findRequiredView(source, R.id.v_dividing_line_bottom, "field 'vDividingLineBottom'");
  }

  @Override
  public void unbind() {
    ExtraDataAdapter.ExtraDataViewHolder holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling holder first marks this binding as cleared, so a second unbind throws.
    this.holder = null;

    holder.tvName = null;
    holder.ivIcon = null;
    holder.ivStateIcon = null;
    holder.relativeLayout = null;
    holder.vDividingLineBottom = null;
  }
}
