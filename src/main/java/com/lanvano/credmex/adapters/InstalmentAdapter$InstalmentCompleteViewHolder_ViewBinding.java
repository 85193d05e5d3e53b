/*
 * Finds the term, unpaid amount and due date text views of a completed instalment row by id and
 * assigns them to the holder. If a view is missing, it fails with an exception that names the
 * field. unbind clears the fields and the stored holder, and a second call throws.
 */
package com.lanvano.credmex.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.credmex.R;

public class InstalmentAdapter$InstalmentCompleteViewHolder_ViewBinding implements Unbinder {
  private InstalmentAdapter.InstalmentCompleteViewHolder target;

  public InstalmentAdapter$InstalmentCompleteViewHolder_ViewBinding(
      InstalmentAdapter.InstalmentCompleteViewHolder target, View source) {
    this.target = target;

    target.tvTerm = Utils.findRequiredViewAsType(source, R.id.tv_term, "field 'tvTerm'", TextView.class);
    target.tvUnpaidAmount = Utils.findRequiredViewAsType(source, R.id.tv_unpaid_amount, "field 'tvUnpaidAmount'", TextView.class);
    target.tvDeadLine = Utils.findRequiredViewAsType(source, R.id.tv_dead_line, "field 'tvDeadLine'", TextView.class);
  }

  @Override
  public void unbind() {
    InstalmentAdapter.InstalmentCompleteViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields marks the binding as spent.
    this.target = null;

    target.tvTerm = null;
    target.tvUnpaidAmount = null;
    target.tvDeadLine = null;
  }
}
