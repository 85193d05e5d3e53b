/*
 * Assigns SearchBankActivity's two RecyclerViews and its search field from their ids in the root
 * view, and sends iv_back clicks through a debouncing listener to clickBack. unbind nulls those
 * fields and detaches the listener, and it throws if called a second time.
 */
package com.lanvano.credmex.activity;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.credmex.R;

public class SearchBankActivity_ViewBinding implements Unbinder {
  private SearchBankActivity activity;

  /**
   * Kept so that unbind can remove the click listener set on the back view.
   */
  private View backView;

  public SearchBankActivity_ViewBinding(final SearchBankActivity activity, View source) {
    this.activity = activity;

    activity.rvFullBanks = Utils.findRequiredViewAsType(source, R.id.rv_full_banks, "field 'rvFullBanks'", RecyclerView.class);
    activity.rvSearchBanks = Utils.findRequiredViewAsType(source, R.id.rl_search_banks, "field 'rvSearchBanks'", RecyclerView.class);
    activity.etSearchBank = Utils.findRequiredViewAsType(source, R.id.et_search_bank, "field 'etSearchBank'", AppCompatEditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'clickBack'");
    backView = view;
    // ButterKnife's debouncing listener ignores further clicks until the current one has been
    // dispatched, so a quick double tap does not run clickBack twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.clickBack();
      }
    });
  }

  @Override
  public void unbind() {
    SearchBankActivity activity = this.activity;
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.rvFullBanks = null;
    activity.rvSearchBanks = null;
    activity.etSearchBank = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
