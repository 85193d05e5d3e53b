/*
 * Assigns the single-select holder's RecyclerView, CardView and ImageView fields from views found
 * by id in the source view. It throws if any view is missing or of another type, and unbind nulls
 * the three fields.
 */
package com.lanvano.credmex.adapters.viewholder;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.credmex.R;

public class UserIntentAmountSingleSelectViewHolder_ViewBinding implements Unbinder {
  private UserIntentAmountSingleSelectViewHolder target;

  public UserIntentAmountSingleSelectViewHolder_ViewBinding(
      UserIntentAmountSingleSelectViewHolder target, View source) {
    this.target = target;

    target.rvSingleSelect = Utils.findRequiredViewAsType(source, R.id.rv_single_select, "field 'rvSingleSelect'", RecyclerView.class);
    target.cvSingleSelectCard = Utils.findRequiredViewAsType(source, R.id.cv_single_select_card, "field 'cvSingleSelectCard'", CardView.class);
    target.ivSelectSingleChoiceButton = Utils.findRequiredViewAsType(source, R.id.select_single_choice_button, "field 'ivSelectSingleChoiceButton'", ImageView.class);
  }

  @Override
  public void unbind() {
    UserIntentAmountSingleSelectViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw instead of touching the holder
    // again.
    this.target = null;

    target.rvSingleSelect = null;
    target.cvSingleSelectCard = null;
    target.ivSelectSingleChoiceButton = null;
  }
}
