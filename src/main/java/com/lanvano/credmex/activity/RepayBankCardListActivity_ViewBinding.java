/*
 * Binds the bank-card list screen's views for ButterKnife. The constructor finds the RecyclerView
 * and the no-more TextView in source by id and assigns them to target's fields. unbind clears both
 * fields.
 */
package com.lanvano.credmex.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.credmex.R;

public class RepayBankCardListActivity_ViewBinding implements Unbinder {
  private RepayBankCardListActivity target;

  public RepayBankCardListActivity_ViewBinding(RepayBankCardListActivity target, View source) {
    this.target = target;

    target.rvRepayBankList = Utils.findRequiredViewAsType(source, R.id.rv_repay_bank_list, "field 'rvRepayBankList'", RecyclerView.class);
    target.tvNoMore = Utils.findRequiredViewAsType(source, R.id.tv_no_more, "field 'tvNoMore'", TextView.class);
  }

  @Override
  public void unbind() {
    RepayBankCardListActivity target = this.target;
    // A second unbind call throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRepayBankList = null;
    target.tvNoMore = null;
  }
}
