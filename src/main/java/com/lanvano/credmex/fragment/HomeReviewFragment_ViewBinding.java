/*
 * View binding for HomeReviewFragment. The constructor looks up twelve views in an inflated
 * layout, assigns them to the fragment's package-private fields, and wires four of them
 * (repayment-detail icon, upload, increase-credit and loan buttons) to the fragment's click
 * handlers through debouncing listeners. unbind clears the fields and listeners and is valid once;
 * each constructor call must be matched by one unbind for that view hierarchy.
 */
package com.lanvano.credmex.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.credmex.R;

public class HomeReviewFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and that null value marks the binding as already cleared.
     */
    private HomeReviewFragment target;

    /**
     * The four clickable views, kept so unbind can remove their listeners without another lookup.
     */
    private View repaymentDetailView;
    private View uploadView;
    private View increaseCreditView;
    private View loanView;

    /**
     * Each required lookup throws IllegalStateException naming the field if source lacks the id,
     * so the layout must contain all twelve ids.
     */
    public HomeReviewFragment_ViewBinding(final HomeReviewFragment target, View source) {
        this.target = target;

        View view;
        target.ivLabel = Utils.findRequiredViewAsType(source, R.id.iv_label, "field 'ivLabel'", ImageView.class);
        target.tvReviewTitle = Utils.findRequiredViewAsType(source, R.id.tv_review_title, "field 'tvReviewTitle'", TextView.class);
        target.tvReviewSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_review_subtitle, "field 'tvReviewSubTitle'", TextView.class);
        target.cvReviewDetail = Utils.findRequiredViewAsType(source, R.id.cv_review_detail, "field 'cvReviewDetail'", CardView.class);
        // For a clickable view the View is found once, cast for the field and kept for the
        // listener; castView throws if the view is not of the expected class.
        view = Utils.findRequiredView(source, R.id.iv_repayment_detail, "field 'ivRepaymentDetails' and method 'showRepaymentDetail'");
        target.ivRepaymentDetails = Utils.castView(view, R.id.iv_repayment_detail, "field 'ivRepaymentDetails'", ImageView.class);
        repaymentDetailView = view;
        // The handlers take no View, so the tapped view v is not passed on. The debouncing
        // listener filters quick repeats, and each handler also makes its own
        // BaseUtils.isFastClick check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showRepaymentDetail();
            }
        });
        target.tvRepaymentTitle = Utils.findRequiredViewAsType(source, R.id.tv_repayment_title, "field 'tvRepaymentTitle'", TextView.class);
        target.tvRepaymentAmount = Utils.findRequiredViewAsType(source, R.id.tv_repayment_amount, "field 'tvRepaymentAmount'", TextView.class);
        target.tvBankcardNumber = Utils.findRequiredViewAsType(source, R.id.tv_bankcard_number, "field 'tvBankcardNumber'", TextView.class);
        // ivDiversionCard has no click handler; HomeReviewFragment$1 reads its width to scale the
        // loaded image.
        target.ivDiversionCard = Utils.findRequiredViewAsType(source, R.id.iv_diversion_card, "field 'ivDiversionCard'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.btn_upload, "field 'btnUpload' and method 'clickUpload'");
        target.btnUpload = Utils.castView(view, R.id.btn_upload, "field 'btnUpload'", Button.class);
        uploadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickUpload();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_increase_credit, "field 'btnIncreaseCredit' and method 'clickIncreaseCredit'");
        target.btnIncreaseCredit = Utils.castView(view, R.id.btn_increase_credit, "field 'btnIncreaseCredit'", Button.class);
        increaseCreditView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickIncreaseCredit();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_loan, "field 'btnLoan' and method 'clickLoan'");
        target.btnLoan = Utils.castView(view, R.id.btn_loan, "field 'btnLoan'", Button.class);
        loanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickLoan();
            }
        });
    }

    @Override
    public void unbind() {
        HomeReviewFragment target = this.target;
        // Calling unbind twice throws because target was cleared on the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fields stops the fragment from holding these views after the hierarchy is
        // gone.
        target.ivLabel = null;
        target.tvReviewTitle = null;
        target.tvReviewSubTitle = null;
        target.cvReviewDetail = null;
        target.ivRepaymentDetails = null;
        target.tvRepaymentTitle = null;
        target.tvRepaymentAmount = null;
        target.tvBankcardNumber = null;
        target.ivDiversionCard = null;
        target.btnUpload = null;
        target.btnIncreaseCredit = null;
        target.btnLoan = null;

        // Detaching the listeners breaks the link from each view back to the fragment through its
        // anonymous listener.
        repaymentDetailView.setOnClickListener(null);
        repaymentDetailView = null;
        uploadView.setOnClickListener(null);
        uploadView = null;
        increaseCreditView.setOnClickListener(null);
        increaseCreditView = null;
        loanView.setOnClickListener(null);
        loanView = null;
    }
}
