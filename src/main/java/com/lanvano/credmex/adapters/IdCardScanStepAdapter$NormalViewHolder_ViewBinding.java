/*
 * Looks up the four views of an identity card scan step row by id and stores them in the holder's
 * fields, then clears those fields again on unbind. A missing id fails with an exception that
 * names the field. The constructor runs before unbind, and unbind can succeed only once per
 * binding.
 */
package com.lanvano.credmex.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.credmex.R;

public class IdCardScanStepAdapter$NormalViewHolder_ViewBinding implements Unbinder {
  private IdCardScanStepAdapter.NormalViewHolder target;

  public IdCardScanStepAdapter$NormalViewHolder_ViewBinding(
      IdCardScanStepAdapter.NormalViewHolder target, View source) {
    this.target = target;

    target.vLineTop = Utils.findRequiredView(source, R.id.view_line_top, "field 'vLineTop'");
    target.viewLineBottom = Utils.findRequiredView(source, R.id.view_line_bottom, "field 'viewLineBottom'");
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    IdCardScanStepAdapter.NormalViewHolder target = this.target;
    // A second unbind finds target already nulled and throws, so each binding is released exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vLineTop = null;
    target.viewLineBottom = null;
    target.ivIcon = null;
    target.tvContent = null;
  }
}
