package com.lanvano.credmex.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.credmex.R;

public class HomeNormalFragment_ViewBinding implements Unbinder {
  private HomeNormalFragment target;

  private View refreshView;

  public HomeNormalFragment_ViewBinding(final HomeNormalFragment target, View source) {
    this.target = target;

    View view;
    target.ivLabel = Utils.findRequiredViewAsType(source, R.id.iv_label, "field 'ivLabel'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tvSubtitle'", TextView.class);
    target.llLoanAmount = Utils.findRequiredViewAsType(source, R.id.ll_loan_amount, "field 'llLoanAmount'", LinearLayout.class);
    target.tvLoanAmount = Utils.findRequiredViewAsType(source, R.id.tv_loan_amount, "field 'tvLoanAmount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_refresh, "method 'refresh'");
    refreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.refresh();
      }
    });
  }

  @Override
  public void unbind() {
    HomeNormalFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLabel = null;
    target.tvTitle = null;
    target.tvSubtitle = null;
    target.llLoanAmount = null;
    target.tvLoanAmount = null;

    refreshView.setOnClickListener(null);
    refreshView = null;
  }
}
