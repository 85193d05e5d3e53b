/*
 * Drives one home card through several loan states. Each time a body is applied, updateStatusView
 * picks the state through an ordered chain of predicates on the body, sets the label icon and
 * which buttons show, and for the in-review, payout and user-confirm states fills a detail card
 * from that state's response subclass. The detail-icon handler checks the state again before
 * casting the response, and every click handler starts with a fast-click check. updateBody also
 * caches the order id while the user must confirm.
 */
package com.lanvano.credmex.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvano.credmex.R;
import com.lanvano.credmex.activity.SubmitSalaryCertificateActivity;
import com.lanvano.credmex.authentication.activity.ReUploadDocumentActivity;
import com.lanvano.credmex.models.response.home.HomeBaseResponse;
import com.lanvano.credmex.models.response.home.HomeBody;
import com.lanvano.credmex.models.response.home.HomeInReviewResponse;
import com.lanvano.credmex.models.response.home.HomeOrderPreCheckResponse;
import com.lanvano.credmex.models.response.home.HomePayoutResponse;
import com.lanvano.credmex.utils.FormatUtil;
import com.lanvano.credmex.widght.RepaymentRateDetailDialog;
import com.lanvano.supertoolkit.widgets.BaseUtils;

/**
 * Home card for the loanable, in-review, payout, user-confirm, rejected/canceled and payout-failure
 * states. Which views show depends on the body's state.
 */
public class HomeReviewFragment extends HomeBaseFragment {

    @BindView(R.id.iv_label)
    ImageView ivLabel;
    @BindView(R.id.tv_review_title)
    TextView tvReviewTitle;
    @BindView(R.id.tv_review_subtitle)
    TextView tvReviewSubTitle;
    @BindView(R.id.cv_review_detail)
    CardView cvReviewDetail;
    @BindView(R.id.iv_repayment_detail)
    ImageView ivRepaymentDetails;
    @BindView(R.id.tv_repayment_title)
    TextView tvRepaymentTitle;
    @BindView(R.id.tv_repayment_amount)
    TextView tvRepaymentAmount;
    @BindView(R.id.tv_bankcard_number)
    TextView tvBankcardNumber;
    @BindView(R.id.iv_diversion_card)
    ImageView ivDiversionCard;
    @BindView(R.id.btn_upload)
    Button btnUpload;
    @BindView(R.id.btn_increase_credit)
    Button btnIncreaseCredit;
    @BindView(R.id.btn_loan)
    Button btnLoan;
    /**
     * Order id of the pending order, set only when an updated body is waiting for user
     * confirmation; a later body in another state leaves the old value in place.
     */
    private String orderId;

    public static HomeReviewFragment newInstance(HomeBody homeBody) {
        HomeReviewFragment fragment = new HomeReviewFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("homeBody", homeBody);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void updateBody(HomeBody body) {
        super.updateBody(body);
        // Only the pre-check response carries orderInfo, so the cast is guarded by this state
        // check.
        if (body.isWaitForUserConfirm()) {
            HomeOrderPreCheckResponse response = (HomeOrderPreCheckResponse) body.response;
            orderId = response.orderInfo.orderId;
        }
    }

    @Override
    protected void setHomeBody(HomeBody body) {
        super.setHomeBody(body);
        updateStatusView();
    }

    @OnClick(R.id.iv_repayment_detail)
    public void showRepaymentDetail() {
        // BaseUtils.isFastClick decides whether this tap came too soon after an earlier one, and
        // if it did nothing opens.
        if (BaseUtils.isFastClick()) {
            return;
        }

        // Only the payout and user-confirm states have a repayment amount to show, and a tap in
        // any other state does nothing; updateStatusView makes the icon visible only in the
        // user-confirm state.
        if (body.isWaitForPayout()) {
            HomePayoutResponse payoutResponse = (HomePayoutResponse) body.response;

            new RepaymentRateDetailDialog.Builder(
                    activity,
                    false,
                    payoutResponse.repaymentAmount,
                    payoutResponse.additionalInfo
            ).buildAndShow();

        } else if (body.isWaitForUserConfirm()) {
            HomeOrderPreCheckResponse preCheckResponse = (HomeOrderPreCheckResponse) body.response;

            new RepaymentRateDetailDialog.Builder(
                    activity,
                    false,
                    preCheckResponse.repaymentAmount,
                    preCheckResponse.additionalInfo
            ).buildAndShow();
        }
    }

    @OnClick(R.id.btn_upload)
    public void clickUpload() {
        if (BaseUtils.isFastClick()) {
            return;
        }
        ReUploadDocumentActivity.startReUploadDocumentActivity(getActivity());
    }

    @OnClick(R.id.btn_loan)
    public void clickLoan() {
        if (BaseUtils.isFastClick()) {
            return;
        }
        ((HomeFragment) getParentFragment()).reloadHome();
    }

    @OnClick(R.id.btn_increase_credit)
    public void clickIncreaseCredit() {
        if (BaseUtils.isFastClick()) {
            return;
        }
        SubmitSalaryCertificateActivity.startSubmitSalaryCertificateActivity(activity);
    }

    /**
     * Branches are tested in order and the first match wins; if none matches, the views keep their
     * previous state. Example: an in-review body with receivedAmount null and needReupload true
     * hides the detail card, shows Upload, and hides Increase credit and Loan.
     */
    private void updateStatusView() {
        final HomeBaseResponse response = body.response;
        if (body.isLoanable()) {
            ivLabel.setImageResource(R.drawable.ic_credit_pass);
            ivRepaymentDetails.setVisibility(View.GONE);
            btnUpload.setVisibility(View.GONE);
            cvReviewDetail.setVisibility(View.GONE);
            btnLoan.setVisibility(View.VISIBLE);
            btnIncreaseCredit.setVisibility(View.GONE);
        } else if (body.isInReview()) {
            ivLabel.setImageResource(R.drawable.ic_in_review);
            ivRepaymentDetails.setVisibility(View.GONE);
            // In-review is the only state that may lack an amount; the payout and user-confirm
            // states always show the card.
            if (((HomeInReviewResponse) response).receivedAmount != null) {
                showReviewDetail();
            } else {
                cvReviewDetail.setVisibility(View.GONE);
            }
            // Exactly one of Upload and Increase credit is shown in this state.
            if (response.userStatus.needReupload) {
                btnUpload.setVisibility(View.VISIBLE);
                btnIncreaseCredit.setVisibility(View.GONE);
            } else {
                btnUpload.setVisibility(View.GONE);
                btnIncreaseCredit.setVisibility(View.VISIBLE);
            }
            btnLoan.setVisibility(View.GONE);
        } else if (body.isWaitForPayout()) {
            ivLabel.setImageResource(R.drawable.ic_paying);
            ivRepaymentDetails.setVisibility(View.GONE);
            btnUpload.setVisibility(View.GONE);
            btnLoan.setVisibility(View.GONE);
            btnIncreaseCredit.setVisibility(View.GONE);
            // showReviewDetail both reveals the card and fills it, choosing the fields by the same
            // state checks.
            showReviewDetail();
        } else if (body.isWaitForUserConfirm()) {
            ivLabel.setImageResource(R.drawable.ic_credit_pass);
            // This is the only state in which the repayment-detail icon is visible.
            ivRepaymentDetails.setVisibility(View.VISIBLE);
            btnUpload.setVisibility(View.GONE);
            btnLoan.setVisibility(View.GONE);
            btnIncreaseCredit.setVisibility(View.GONE);
            showReviewDetail();
        } else if (body.isRejected() || body.isCanceled()) {
            ivLabel.setImageResource(R.drawable.ic_not_accept);
            ivRepaymentDetails.setVisibility(View.GONE);
            cvReviewDetail.setVisibility(View.GONE);
            btnUpload.setVisibility(View.GONE);
            btnLoan.setVisibility(View.GONE);
            btnIncreaseCredit.setVisibility(View.GONE);
        } else if (body.isPayoutFail()) {
            ivLabel.setImageResource(R.drawable.ic_audit_fail);
            ivRepaymentDetails.setVisibility(View.GONE);
            btnUpload.setVisibility(View.GONE);
            cvReviewDetail.setVisibility(View.GONE);
            btnLoan.setVisibility(View.VISIBLE);
            btnIncreaseCredit.setVisibility(View.GONE);
        }
        // Title and subtitle are set for any state when a response exists; with a null response
        // they keep their previous text.
        if (response != null) {
            tvReviewTitle.setText(response.textContent.announcement);
            tvReviewSubTitle.setText(response.textContent.notification);
        }
    }

    private void showReviewDetail() {
        cvReviewDetail.setVisibility(View.VISIBLE);
        fillReviewDetail();
    }

    /**
     * The in-review and payout states show the amount to be received, and user-confirm shows the
     * amount to repay. Each reads the account number from its own response type and formats it
     * through the bank_card_with_prefix string resource.
     */
    private void fillReviewDetail() {
        if (body.isInReview()) {
            HomeInReviewResponse response = (HomeInReviewResponse) body.response;
            tvRepaymentTitle.setText(getString(R.string.receiving_amount));
            tvRepaymentAmount.setText(FormatUtil.formatDollarDecimal(response.receivedAmount));
            tvBankcardNumber.setText(getString(R.string.bank_card_with_prefix, response.credential.accountNumber));
        } else if (body.isWaitForPayout()) {
            HomePayoutResponse response = (HomePayoutResponse) body.response;
            tvRepaymentTitle.setText(getString(R.string.receiving_amount));
            tvRepaymentAmount.setText(FormatUtil.formatDollarDecimal(response.receivedAmount));
            tvBankcardNumber.setText(getString(R.string.bank_card_with_prefix, response.credential.accountNumber));
        } else if (body.isWaitForUserConfirm()) {
            HomeOrderPreCheckResponse response = (HomeOrderPreCheckResponse) body.response;
            tvRepaymentTitle.setText(getString(R.string.amount_of_repayment));
            tvRepaymentAmount.setText(FormatUtil.formatDollarDecimal(response.repaymentAmount));
            tvBankcardNumber.setText(getString(R.string.bank_card_with_prefix, response.credential.accountNumber));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_home_review_fragment;
    }
}
