/*
 * Connects CouponActivity to its layout: four views are looked up by id and cast into the
 * activity's fields, and debounced click listeners route the toolbar icon to showCouponInstruction
 * and the retry button to retryGetCoupons. unbind nulls those fields, removes both listeners and
 * then refuses a second call.
 */
package com.lanvano.credmex.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.credmex.R;

public class CouponActivity_ViewBinding implements Unbinder {
    private CouponActivity target;

    private View ivToolbarRightIconView;
    private View btnRetryView;

    public CouponActivity_ViewBinding(final CouponActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout, and castView checks that
        // the view has the expected type.
        view = Utils.findRequiredView(source, R.id.rv_coupon, "field 'rvCouponList'");
        target.rvCouponList = Utils.castView(view, R.id.rv_coupon, "field 'rvCouponList'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.ll_error_content, "field 'llErrorContent'");
        target.llErrorContent = Utils.castView(view, R.id.ll_error_content, "field 'llErrorContent'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_empty_content, "field 'llEmptyContent'");
        target.llEmptyContent = Utils.castView(view, R.id.ll_empty_content, "field 'llEmptyContent'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_empty_content, "field 'tvEmptyContent'");
        target.tvEmptyContent = Utils.castView(view, R.id.tv_empty_content, "field 'tvEmptyContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_toolbar_right_icon, "method 'showCouponInstruction'");
        ivToolbarRightIconView = view;
        // Debounced, so a click that arrives right after another is dropped; the activity's
        // isFastClick adds a second guard.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showCouponInstruction();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_retry, "method 'retryGetCoupons'");
        btnRetryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.retryGetCoupons();
            }
        });
    }

    @Override
    public void unbind() {
        CouponActivity target = this.target;
        // A second unbind throws, because target was set to null on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.rvCouponList = null;
        target.llErrorContent = null;
        target.llEmptyContent = null;
        target.tvEmptyContent = null;

        // The click listeners are removed before the stored views are dropped, so the views no
        // longer call back into the activity.
        ivToolbarRightIconView.setOnClickListener(null);
        ivToolbarRightIconView = null;
        btnRetryView.setOnClickListener(null);
        btnRetryView = null;
    }
}
