/*
 * Shows one instalment's amount due and date, lets the user apply a repayment coupon, and then
 * starts payment. readExtras turns either starter's payload into a HomeRepayResponse and keeps its
 * first term. initViews fills the screen from that term, or finishes when there is none.
 * initListeners loads coupons for the full amount. Picking a coupon recomputes finalRepayAmount,
 * which is what the next screen receives. Confirming posts the full amount with the chosen coupon
 * id, then fetches virtual accounts and opens RepaymentMethodActivity.
 */
package com.lanvano.credmex.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvano.credmex.R;
import com.lanvano.credmex.commom.CommonActivity;
import com.lanvano.credmex.models.CashBooleanResponse;
import com.lanvano.credmex.models.CashLoanOrder;
import com.lanvano.credmex.models.HomeRepayTerms;
import com.lanvano.credmex.models.HomeTextContent;
import com.lanvano.credmex.models.InstalmentInfo;
import com.lanvano.credmex.models.response.Coupon;
import com.lanvano.credmex.models.response.RepayVirtualAccountResponse;
import com.lanvano.credmex.models.response.RepaymentCouponResponse;
import com.lanvano.credmex.models.response.home.HomeRepayResponse;
import com.lanvano.credmex.net.CredMexObserver;
import com.lanvano.credmex.utils.FormatUtil;
import com.lanvano.credmex.widght.RepaymentRateDetailDialog;
import com.lanvano.credmex.widght.bottomDialog.CouponBottomSelectDialog;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.customtools.Logger;
import com.lanvano.supertoolkit.phonetools.ScreenUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.selberio.statistics.AutoTrackHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 还款页面
 */
public class RepaymentActivity extends CommonActivity {
    @BindView(R.id.tv_remain_days)
    TextView tvRemainDays;
    @BindView(R.id.tv_repay_date)
    TextView tvRepayDate;
    @BindView(R.id.tv_repay_amount)
    TextView tvRepayAmount;
    @BindView(R.id.tv_tip_repayment_notification)
    TextView tvRepaymentNotification;
    @BindView(R.id.iv_repay_rate_detail)
    ImageView ivRepayDetail;
    @BindView(R.id.iv_coupon)
    ImageView ivCoupon;
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    @BindView(R.id.tv_available_amount)
    TextView tvAvailableAmount;
    @BindView(R.id.ll_final_repay_amount)
    LinearLayout llFinalRepayAmount;
    @BindView(R.id.ll_coupon)
    LinearLayout llCoupon;
    @BindView(R.id.tv_final_repay_amount)
    TextView tvFinalRepayAmount;

    /**
     * Both starters put their payload under this key (a HomeRepayResponse, or a CashLoanOrder with
     * the term and notification). onSaveState stores repayResponse under it.
     */
    public static final String INTENT_KEY_LOAN_ORDER = "loanOrder";
    public static final String INTENT_NOTIFICATION = "notification";
    /**
     * Read only when the payload is a CashLoanOrder, to pick which instalment to show.
     */
    public static final String INTENT_KEY_TERM = "term";

    private String notification;
    private HomeRepayResponse repayResponse;
    private HomeRepayTerms repayTerms;

    private String repayDate;
    private String reminder;
    private String repayAmountText;
    /**
     * repayAmount is the full amount due for the term. finalRepayAmount starts as a copy of it and
     * drops by a selected coupon's deduction.
     */
    private BigDecimal repayAmount;
    private BigDecimal finalRepayAmount;
    private final float disabledAlpha = 0.4f;
    private final float enabledAlpha = 1f;
    /**
     * Stays null until a coupon is picked, and is then sent with the confirmation. Choosing
     * another coupon replaces it.
     */
    private String selectedCouponId = null;
    private List<Coupon> coupons;
    /**
     * Built on the first coupon click from the coupons list held at that moment, and reused after
     * that.
     */
    private CouponBottomSelectDialog couponDialog;

    @Override
    public int getLayoutID() {
        return R.layout.layout_repayment_activity;
    }

    @Override
    protected void initListeners() {
        // No term means nothing to repay. initViews finishes the screen in that case, and no
        // coupon request is made here.
        if (repayTerms == null) {
            return;
        }
        showLoadingDialog();
        loadRepaymentCoupons();
    }

    private void loadRepaymentCoupons() {
        // repayAmount must already be set by readExtras, since toString() is called on
        // it. Coupons are requested for the full amount due.
        apiHelper.create()
                .getRepaymentCoupons(repayAmount.toString())
                .subscribe(new CredMexObserver<RepaymentCouponResponse>(this) {
                    @Override
                    public void onSuccess(RepaymentCouponResponse response) {
                        // enabledCoupons may be null or empty; showCoupons treats both as having
                        // no coupons.
                        showCoupons(response.body.enabledCoupons);
                        dismissLoadingDialog();
                    }

                    @Override
                    protected void handleError(Throwable e, RepaymentCouponResponse response) {
                        super.handleError(e, response);
                        dismissLoadingDialog();
                        // On failure the coupon row is shown disabled, the same as having no
                        // coupons, so payment can still go ahead without one.
                        showCouponsUnavailable();
                    }
                });
    }

    /**
     * 展示还款优惠券状态
     *
     * @param availableCoupons 可使用还款优惠券列表
     */
    private void showCoupons(List<Coupon> availableCoupons) {
        this.coupons = availableCoupons;

        if (CollectionUtils.isEmpty(this.coupons)) {
            showCouponsUnavailable();
        } else {
            // Example: three coupons make the row read the available_count text with 3 filled in,
            // with the arrow shown and the row clickable.
            showCouponCount(this.coupons.size());
        }
    }

    @OnClick(R.id.ll_coupon)
    public void chooseCoupon() {
        // Guards against a quick second tap, on top of ButterKnife's own debounce in the binding.
        if (BaseUtils.isFastClick()) {
            return;
        }
        if (couponDialog == null) {
            couponDialog = new CouponBottomSelectDialog(this, coupons, (view, position, coupon) -> onCouponSelected(view, position, coupon));
        }
        couponDialog.show();
    }

    private void onCouponSelected(View view, int position, Coupon coupon) {
        selectedCouponId = String.valueOf(coupon.id);
        llFinalRepayAmount.setVisibility(View.VISIBLE);
        //有优惠券
        finalRepayAmount = repayAmount.subtract(coupon.expectDeductAmount);
        if (finalRepayAmount.compareTo(BigDecimal.ZERO) < 0) {
            finalRepayAmount = BigDecimal.ZERO;
        }
        tvFinalRepayAmount.setText(FormatUtil.formatDollarDecimal(finalRepayAmount));
        tvAvailableAmount.setText("-" + FormatUtil.formatDollarDecimal(coupon.expectDeductAmount));
        AutoTrackHelper.trackRecyclerViewItemOnClick(view, position, coupon);
    }

    /**
     * Leaves the screen with no coupon: the row is faded, the arrow hidden, taps ignored and the
     * final-amount line hidden.
     */
    private void showCouponsUnavailable() {
        setCouponsEnabled(false);
        tvAvailableAmount.setText(getString(R.string.not_available));
        ivArrow.setVisibility(View.INVISIBLE);
        llCoupon.setClickable(false);
        llFinalRepayAmount.setVisibility(View.GONE);
    }

    private void showCouponCount(int couponCount) {
        setCouponsEnabled(true);
        tvAvailableAmount.setText(MessageFormat.format(getString(R.string.available_count),couponCount));
        ivArrow.setVisibility(View.VISIBLE);
        llCoupon.setClickable(true);
    }

    private void setCouponsEnabled(boolean enabled) {
        // Only the row's direct children get the alpha, 0.4 when disabled and 1 when enabled. The
        // row itself stays opaque.
        float alpha = enabled ? enabledAlpha : disabledAlpha;
        int count = llCoupon.getChildCount();
        for (int i=0;i<count;i++) {
            View view = llCoupon.getChildAt(i);
            view.setAlpha(alpha);
        }
    }

    @Override
    protected void readExtras(Bundle bundle) {
        super.readExtras(bundle);
        // A CashLoanOrder is converted using the term and notification extras. Anything else is
        // cast, so a missing extra leaves repayResponse, and later repayTerms, null.
        Serializable loanOrder = bundle.getSerializable(INTENT_KEY_LOAN_ORDER);
        repayResponse = loanOrder instanceof CashLoanOrder
                ? toRepayResponse((CashLoanOrder) loanOrder, bundle.getInt(INTENT_KEY_TERM), bundle.getString(INTENT_NOTIFICATION))
                : (HomeRepayResponse) loanOrder;
        if (repayResponse != null) {
            if (!CollectionUtils.isEmpty(repayResponse.repaymentInfoList)) {
                // Only the first term is shown. For a converted CashLoanOrder, that is the first
                // instalment whose index equals the requested term.
                repayTerms = repayResponse.repaymentInfoList.get(0);
                notification = repayResponse.textContent.notification;
                repayDate = repayTerms.repaymentDate;
                reminder = repayTerms.reminder;
                repayAmountText = FormatUtil.formatDollarDecimal(repayTerms.repaymentAmount);
                repayAmount = repayTerms.repaymentAmount;
                // Made through toString, so finalRepayAmount starts equal to the full amount. It
                // is what the next screen gets if no coupon is picked.
                finalRepayAmount = new BigDecimal(repayAmount.toString());
                // If the date, the reminder or the amount is missing, an error is logged and the
                // screen finishes.
                if (!TextUtils.isEmpty(repayDate) && !TextUtils.isEmpty(reminder) && repayAmount != null) {

                } else {
                    Logger.getInstance().error("还款页面参数为空");
                    finish();
                }
            }
        }
    }

    /**
     * The instalment list's order as the home card gives it: the instalment of the given term.
     */
    private static HomeRepayResponse toRepayResponse(CashLoanOrder order, int term, String notification) {
        HomeRepayResponse response = new HomeRepayResponse();
        response.textContent = new HomeTextContent();
        response.textContent.notification = notification;
        response.repaymentInfoList = new ArrayList<>();
        // Every instalment whose index equals term is added, in list order. If none matches, the
        // list stays empty and the screen finishes. If more than one matches, only the first is
        // shown.
        for (InstalmentInfo instalment : order.instalmentList) {
            if (instalment.index == term) {
                HomeRepayTerms terms = new HomeRepayTerms();
                // The unpaid amount, not the full instalment amount, becomes the amount due.
                terms.repaymentAmount = instalment.unpaidAmount;
                terms.repaymentDate = FormatUtil.formatDate(instalment.billingDate);
                terms.reminder = instalment.timeToBillingDesc;
                // A negative time to the billing date marks the term overdue, which turns the
                // remaining-days badge red.
                terms.overdue = instalment.millisToBillingDate < 0;
                terms.additionalInfo = instalment.feeAmountList;
                response.repaymentInfoList.add(terms);
            }
        }
        return response;
    }

    @Override
    protected void onSaveState(Bundle outState) {
        super.onSaveState(outState);
        // The converted HomeRepayResponse is saved rather than the CashLoanOrder. When it is read
        // back under this key, readExtras takes the cast branch and needs no term.
        outState.putSerializable(INTENT_KEY_LOAN_ORDER, repayResponse);
    }

    @Override
    protected void initViews() {
        super.initViews();
        if (repayTerms == null) {
            finish();
            return;
        }
        toolbar.setBackgroundColor(Color.TRANSPARENT);
        tvRemainDays.setText(reminder);
        if (repayTerms.overdue) {
            tvRemainDays.setBackgroundResource(R.drawable.easycash_shape_rounded_rectangle_dark_red);
        } else {
            tvRemainDays.setBackgroundResource(R.drawable.easycash_shape_rounded_rectangle_dark_green);
        }
        // Padding is set after the background because setBackgroundResource can replace it with
        // the drawable's own padding.
        tvRemainDays.setPadding(ScreenUtils.dpToPx(10), 0, ScreenUtils.dpToPx(10), 0);
        tvRepayDate.setText(repayDate);
        tvRepayAmount.setText(repayAmountText);
        if (CollectionUtils.isEmpty(repayTerms.additionalInfo)) {
            ivRepayDetail.setVisibility(View.GONE);
        } else {
            ivRepayDetail.setVisibility(View.VISIBLE);
        }
        tvRepaymentNotification.setSelected(true);
        if (TextUtils.isEmpty(notification)) {
            tvRepaymentNotification.setVisibility(View.GONE);
        } else {
            tvRepaymentNotification.setVisibility(View.VISIBLE);
            tvRepaymentNotification.setText(notification);
        }
    }


    @OnClick(R.id.iv_repay_rate_detail)
    public void showRepayRateDetail() {
        if (CollectionUtils.isEmpty(repayTerms.additionalInfo)) {
            return;
        }
        new RepaymentRateDetailDialog.Builder(this, false, repayTerms.repaymentAmount, repayTerms.additionalInfo)
                .buildAndShow();
    }

    @OnClick(R.id.btn_confirm)
    public void clickBtnConfirm() {
        if (BaseUtils.isFastClick()) {
            return;
        }
        // This loading dialog stays up through both the confirmation and the account fetch.
        // openRepaymentMethod dismisses it when the accounts arrive.
        showLoadingDialog();
        submitRepayment();
    }

    private void submitRepayment() {
        // Confirms the full amount due, not finalRepayAmount, together with selectedCouponId,
        // which is null when no coupon was picked. The virtual accounts are fetched only on
        // success.
        apiHelper.create()
                .confirmRepayment(repayAmount.toString(), selectedCouponId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CredMexObserver<CashBooleanResponse>(this) {
                    @Override
                    public void onSuccess(CashBooleanResponse response) {
                        openRepaymentMethod();
                    }
                });
    }

    private void openRepaymentMethod() {
        apiHelper.create().getRepayVirtualAccounts().subscribe(new CredMexObserver<RepayVirtualAccountResponse>(this) {
            @Override
            public void onSuccess(RepayVirtualAccountResponse repayVirtualAccountResponse) {
                dismissLoadingDialog();
                // finalRepayAmount, after any coupon deduction, is passed on, and the next screen
                // puts it in the payment link.
                RepaymentMethodActivity.startRepaymentMethodActivity(RepaymentActivity.this, repayVirtualAccountResponse, finalRepayAmount);
            }
        });
    }

    public static void startEasyCashRepaymentActivity(Activity activity, CashLoanOrder loanOrder, boolean isOverDue, int term, String notification) {
        Intent intent = new Intent(activity, RepaymentActivity.class);
        intent.putExtra(INTENT_KEY_LOAN_ORDER, loanOrder);
        intent.putExtra(INTENT_KEY_TERM, term);
        intent.putExtra(INTENT_NOTIFICATION, notification);
        activity.startActivity(intent);
    }

    /**
     * Here the home response is already at hand. Its first term and its own notification are
     * shown, and the term extra is not read for this payload.
     */
    public static void startEasyCashRepaymentActivity(Activity activity, HomeRepayResponse repayResponse, int term) {
        Intent intent = new Intent(activity, RepaymentActivity.class);
        intent.putExtra(INTENT_KEY_LOAN_ORDER, repayResponse);
        intent.putExtra(INTENT_KEY_TERM, term);
        activity.startActivity(intent);
    }
}
