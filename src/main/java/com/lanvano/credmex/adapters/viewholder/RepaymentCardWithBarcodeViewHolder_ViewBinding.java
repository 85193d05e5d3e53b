/*
 * Connects the repayment-row holder's seven view fields to views found by id in the source view.
 * The row container is stored as a plain View, and the others are cast to ImageView, TextView or
 * Group. unbind nulls all seven fields and refuses a second call.
 */
package com.lanvano.credmex.adapters.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.credmex.R;

public class RepaymentCardWithBarcodeViewHolder_ViewBinding implements Unbinder {
  private RepaymentCardWithBarcodeViewHolder target;

  public RepaymentCardWithBarcodeViewHolder_ViewBinding(RepaymentCardWithBarcodeViewHolder target,
      View source) {
    this.target = target;

    // findRequiredView returns an untyped View, which matches the field's declared type, and it
    // still throws if the id is missing.
    target.vRepayMethodItem = Utils.findRequiredView(source, R.id.v_repayment_method_with_barcode_button, "field 'vRepayMethodItem'");
    target.ivRepayLogo = Utils.findRequiredViewAsType(source, R.id.iv_repay_logo, "field 'ivRepayLogo'", ImageView.class);
    target.tvRepayTitle = Utils.findRequiredViewAsType(source, R.id.tv_repay_card_title, "field 'tvRepayTitle'", TextView.class);
    target.tvRepayDescription = Utils.findRequiredViewAsType(source, R.id.tv_repay_card_description, "field 'tvRepayDescription'", TextView.class);
    target.tvRepayCode = Utils.findRequiredViewAsType(source, R.id.tv_repay_code, "field 'tvRepayCode'", TextView.class);
    // The Group is looked up like any other view, so the barcode id must exist in the row layout
    // or construction fails.
    target.gBarcode = Utils.findRequiredViewAsType(source, R.id.g_barcode, "field 'gBarcode'", Group.class);
    target.tvCopy = Utils.findRequiredViewAsType(source, R.id.tv_copy, "field 'tvCopy'", TextView.class);
  }

  @Override
  public void unbind() {
    RepaymentCardWithBarcodeViewHolder target = this.target;
    // Throws on a repeated unbind, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vRepayMethodItem = null;
    target.ivRepayLogo = null;
    target.tvRepayTitle = null;
    target.tvRepayDescription = null;
    target.tvRepayCode = null;
    target.gBarcode = null;
    target.tvCopy = null;
  }
}
