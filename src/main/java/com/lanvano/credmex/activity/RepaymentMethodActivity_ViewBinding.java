/*
 * Binds the activity's rvRepayMethod field to the RecyclerView with id rcl_repay_way in the given
 * root view, and clears that field again in unbind.
 */
package com.lanvano.credmex.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.credmex.R;

public class RepaymentMethodActivity_ViewBinding implements Unbinder {
  private RepaymentMethodActivity activity;

  public RepaymentMethodActivity_ViewBinding(RepaymentMethodActivity activity, View source) {
    this.activity = activity;

    activity.rvRepayMethod = Utils.findRequiredViewAsType(source, R.id.rcl_repay_way, "field 'rvRepayMethod'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RepaymentMethodActivity activity = this.activity;
    // unbind can run only once, because the first call sets activity to null and a second call
    // then throws.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.rvRepayMethod = null;
  }
}
