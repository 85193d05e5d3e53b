/*
 * Connects the activity's views and click handlers by resource id. The constructor fills each
 * bound field and attaches click listeners to the commit button and the skip text, and it keeps
 * those two views so that unbind can detach them. Unbind nulls every field and listener and throws
 * if it is called a second time.
 */
package com.lanvano.credmex.authentication.extrainfo;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.credmex.R;
import com.lanvano.credmex.widght.loanAmountSelector.CustomSeekBar;

public class ExtraDataActivity_ViewBinding implements Unbinder {
  private ExtraDataActivity target;

  private View commitButtonView;

  private View skipStepView;

  public ExtraDataActivity_ViewBinding(final ExtraDataActivity target, View source) {
    this.target = target;

    View view;
    target.rvExtraDataOptional = Utils.findRequiredViewAsType(source, R.id.rv_extra_data_optional, "field 'rvExtraDataOptional'", RecyclerView.class);
    target.rvExtraDataMustSupply = Utils.findRequiredViewAsType(source, R.id.rv_extra_data_must_supply, "field 'rvExtraDataMustSupply'", RecyclerView.class);
    // Looked up as a plain View first, so that one reference serves both the typed field cast and
    // the click listener.
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onViewClicked'");
    target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", Button.class);
    commitButtonView = view;
    // DebouncingOnClickListener drops taps that arrive before the previous one is handled, ahead
    // of the activity's own fast-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_no_extra_account_skip_step, "field 'tvNoExtraAccountSkipStep' and method 'skipSupplyData'");
    target.tvNoExtraAccountSkipStep = Utils.castView(view, R.id.tv_no_extra_account_skip_step, "field 'tvNoExtraAccountSkipStep'", TextView.class);
    skipStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.skipSupplyData();
      }
    });
    target.llMustSupply = Utils.findRequiredViewAsType(source, R.id.ll_must_supply, "field 'llMustSupply'", LinearLayout.class);
    target.llOptionalSupply = Utils.findRequiredViewAsType(source, R.id.ll_optional_supply, "field 'llOptionalSupply'", LinearLayout.class);
    target.customSeekBar = Utils.findRequiredViewAsType(source, R.id.custom_seek_bar, "field 'customSeekBar'", CustomSeekBar.class);
  }

  @Override
  public void unbind() {
    ExtraDataActivity target = this.target;
    // target is nulled just below, so this check turns a repeated unbind into an explicit
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvExtraDataOptional = null;
    target.rvExtraDataMustSupply = null;
    target.btnCommit = null;
    target.tvNoExtraAccountSkipStep = null;
    target.llMustSupply = null;
    target.llOptionalSupply = null;
    target.customSeekBar = null;

    // Listeners are removed so that the kept views no longer call back into the released activity.
    commitButtonView.setOnClickListener(null);
    commitButtonView = null;
    skipStepView.setOnClickListener(null);
    skipStepView = null;
  }
}
