/*
 * Finds the all-select holder's TabLayout, ViewPager, ImageView, TextView and CardView in the
 * source view by id and assigns them to the holder's fields. Each lookup throws if its id is
 * missing or the view has another type, and unbind clears the fields once.
 */
package com.lanvano.credmex.adapters.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.lanvano.credmex.R;

public class UserIntentAmountAllSelectViewHolder_ViewBinding implements Unbinder {
  private UserIntentAmountAllSelectViewHolder target;

  public UserIntentAmountAllSelectViewHolder_ViewBinding(
      UserIntentAmountAllSelectViewHolder target, View source) {
    this.target = target;

    // The quoted field names only label error messages; the assignment on the left is what does
    // the binding.
    target.tlAmountTab = Utils.findRequiredViewAsType(source, R.id.tl_amount, "field 'tlAmountTab'", TabLayout.class);
    target.vpFeeDetail = Utils.findRequiredViewAsType(source, R.id.vp_fee_detail, "field 'vpFeeDetail'", ViewPager.class);
    target.ivSelectAllButton = Utils.findRequiredViewAsType(source, R.id.select_all_button, "field 'ivSelectAllButton'", ImageView.class);
    target.tvFinalLoanAmountTips = Utils.findRequiredViewAsType(source, R.id.tv_final_loan_amount_tips, "field 'tvFinalLoanAmountTips'", TextView.class);
    target.cvAllSelectedCard = Utils.findRequiredViewAsType(source, R.id.cv_all_selected_card, "field 'cvAllSelectedCard'", CardView.class);
  }

  @Override
  public void unbind() {
    UserIntentAmountAllSelectViewHolder target = this.target;
    // Guards against a double unbind, because target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlAmountTab = null;
    target.vpFeeDetail = null;
    target.ivSelectAllButton = null;
    target.tvFinalLoanAmountTips = null;
    target.cvAllSelectedCard = null;
  }
}
