/*
 * Binds FakeLoanConfirmActivity's seven display views and its two clickable views. The text views
 * and the RecyclerView are looked up, checked for type and stored in the activity's fields. The
 * apply button and the rate icon get debounced click listeners that call applyNow and
 * showRateDetail with the clicked view. unbind may run once: it nulls the seven fields, removes
 * both listeners and drops the stored views.
 */
package com.lanvano.credmex.authentication.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.credmex.R;

public class FakeLoanConfirmActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind.
     */
    private FakeLoanConfirmActivity target;

    /**
     * Kept only so that unbind can remove the listeners.
     */
    private View btnApplyView;
    private View ivRateDetailView;

    public FakeLoanConfirmActivity_ViewBinding(final FakeLoanConfirmActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view is not of the given
        // class, and its message names the field.
        target.tvAvailableAmount = Utils.findRequiredViewAsType(source, R.id.tv_available_amount, "field 'tvAvailableAmount'", TextView.class);
        target.rvRepaymentAmount = Utils.findRequiredViewAsType(source, R.id.rv_repayment_amount, "field 'rvRepaymentAmount'", RecyclerView.class);
        target.tvRepaymentDate = Utils.findRequiredViewAsType(source, R.id.tv_repayment_date, "field 'tvRepaymentDate'", TextView.class);
        target.tvRepaymentAmount = Utils.findRequiredViewAsType(source, R.id.tv_repayment_amount_value, "field 'tvRepaymentAmount'", TextView.class);
        target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
        target.tvBankCard = Utils.findRequiredViewAsType(source, R.id.tv_bankcard, "field 'tvBankCard'", TextView.class);
        target.tvProtocol = Utils.findRequiredViewAsType(source, R.id.tv_protocol, "field 'tvProtocol'", TextView.class);
        // The button itself is not stored on the activity; only its listener is wired.
        view = Utils.findRequiredView(source, R.id.btn_apply, "method 'applyNow'");
        btnApplyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.applyNow(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_rate_detail, "method 'showRateDetail'");
        ivRateDetailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showRateDetail(v);
            }
        });
    }

    @Override
    public void unbind() {
        FakeLoanConfirmActivity target = this.target;
        // A second call throws here instead of reaching the listener views, which are already
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvAvailableAmount = null;
        target.rvRepaymentAmount = null;
        target.tvRepaymentDate = null;
        target.tvRepaymentAmount = null;
        target.tvBankName = null;
        target.tvBankCard = null;
        target.tvProtocol = null;

        // Removing the listeners stops these views from holding the activity through the anonymous
        // listener classes.
        btnApplyView.setOnClickListener(null);
        btnApplyView = null;
        ivRateDetailView.setOnClickListener(null);
        ivRateDetailView = null;
    }
}
