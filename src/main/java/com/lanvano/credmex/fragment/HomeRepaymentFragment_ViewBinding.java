/*
 * Binds HomeRepaymentFragment's seven view fields to their ids in an inflated layout and routes
 * taps on the info icon and the pay button to showRateDetail and repay. The constructor fills the
 * fields and installs the listeners; unbind reverses both and is valid only once for each binding.
 */
package com.lanvano.credmex.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.credmex.R;

public class HomeRepaymentFragment_ViewBinding implements Unbinder {
    private HomeRepaymentFragment target;

    /**
     * Clickable views are kept so that unbind can detach their listeners without looking the views
     * up again.
     */
    private View rateDetailView;
    private View applyView;

    /**
     * Each lookup is required: ButterKnife throws IllegalStateException naming the field when
     * source lacks the id, so the layout must contain all seven ids.
     */
    public HomeRepaymentFragment_ViewBinding(final HomeRepaymentFragment target, View source) {
        this.target = target;

        View view;
        target.tvAnnouncement = Utils.findRequiredViewAsType(source, R.id.tv_announcement, "field 'tvAnnouncement'", TextView.class);
        target.tvUnpaidAmount = Utils.findRequiredViewAsType(source, R.id.tv_unpaid_amount, "field 'tvUnpaidAmount'", TextView.class);
        target.tvDeadLine = Utils.findRequiredViewAsType(source, R.id.tv_dead_line, "field 'tvDeadLine'", TextView.class);
        target.tvRemainingDays = Utils.findRequiredViewAsType(source, R.id.tv_remaining_days, "field 'tvRemainingDays'", TextView.class);
        target.tvNotification = Utils.findRequiredViewAsType(source, R.id.tv_notification, "field 'tvNotification'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_repay_rate_detail, "field 'ivRepayDetail' and method 'showRateDetail'");
        target.ivRepayDetail = Utils.castView(view, R.id.iv_repay_rate_detail, "field 'ivRepayDetail'", ImageView.class);
        rateDetailView = view;
        // The debouncing listener filters rapid repeat taps before the handler runs, and the
        // tapped View is forwarded to showRateDetail.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showRateDetail(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_apply, "field 'btnApply' and method 'repay'");
        target.btnApply = Utils.castView(view, R.id.btn_apply, "field 'btnApply'", Button.class);
        applyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.repay(v);
            }
        });
    }

    @Override
    public void unbind() {
        HomeRepaymentFragment target = this.target;
        // A second call finds target already null and throws, so callers must unbind exactly once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvAnnouncement = null;
        target.tvUnpaidAmount = null;
        target.tvDeadLine = null;
        target.tvRemainingDays = null;
        target.tvNotification = null;
        target.ivRepayDetail = null;
        target.btnApply = null;

        // Removing the listeners drops the anonymous classes that hold the fragment, so the views
        // no longer reference it after unbind.
        rateDetailView.setOnClickListener(null);
        rateDetailView = null;
        applyView.setOnClickListener(null);
        applyView = null;
    }
}
