/*
 * Shows the home card for a loan that is due. It fills the unpaid amount, due date, reminder text
 * and notification from the first repayment entry of a HomeRepayResponse, colours the reminder
 * badge and pay button by overdue state, and scrolls any announcement as a marquee. repayTerms is
 * set in setHomeBody and read later by the two click handlers, so a repayment body must be applied
 * before either can run. The pay button hands the whole response to RepaymentActivity, and the
 * info icon opens a rate-detail dialog.
 */
package com.lanvano.credmex.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvano.credmex.R;
import com.lanvano.credmex.activity.RepaymentActivity;
import com.lanvano.credmex.models.HomeRepayTerms;
import com.lanvano.credmex.models.response.home.HomeBody;
import com.lanvano.credmex.models.response.home.HomeRepayResponse;
import com.lanvano.credmex.utils.FormatUtil;
import com.lanvano.credmex.widght.RepaymentRateDetailDialog;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.phonetools.ScreenUtils;

public class HomeRepaymentFragment extends HomeBaseFragment {

    @BindView(R.id.tv_announcement)
    TextView tvAnnouncement;
    @BindView(R.id.tv_unpaid_amount)
    TextView tvUnpaidAmount;
    @BindView(R.id.tv_dead_line)
    TextView tvDeadLine;
    @BindView(R.id.tv_remaining_days)
    TextView tvRemainingDays;
    @BindView(R.id.tv_notification)
    TextView tvNotification;
    @BindView(R.id.iv_repay_rate_detail)
    ImageView ivRepayDetail;
    @BindView(R.id.btn_apply)
    Button btnApply;
    /**
     * First entry of repaymentInfoList, kept so the rate-detail tap can reuse its amount and extra
     * info; it stays null until a repayment body has been applied.
     */
    private HomeRepayTerms repayTerms;

    /**
     * Puts the body in the fragment arguments under the "homeBody" key, so Android restores it
     * with the arguments if the fragment is recreated.
     */
    public static HomeRepaymentFragment newInstance(HomeBody homeBody) {
        HomeRepaymentFragment repaymentFragment = new HomeRepaymentFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("homeBody", homeBody);
        repaymentFragment.setArguments(bundle);
        return repaymentFragment;
    }

    @Override
    protected void setHomeBody(final HomeBody body) {
        super.setHomeBody(body);
        // Other response types leave these views untouched, after the base class has recorded the
        // body.
        if (!(body.response instanceof HomeRepayResponse)) {
            return;
        }
        HomeRepayResponse homeRepayResponse = (HomeRepayResponse) body.response;
        showAnnouncement(homeRepayResponse.textContent.announcement);
        // Only the first term is shown, and the list must hold at least one entry or get(0)
        // throws.
        repayTerms = homeRepayResponse.repaymentInfoList.get(0);
        tvUnpaidAmount.setText(FormatUtil.formatDollarDecimal(repayTerms.repaymentAmount));
        tvDeadLine.setText(repayTerms.repaymentDate);
        tvRemainingDays.setText(repayTerms.reminder);

        // Overdue terms get a red badge and a red button; otherwise the badge is green and the
        // button uses the normal selector.
        if (repayTerms.overdue) {
            tvRemainingDays.setBackgroundResource(R.drawable.easycash_shape_rounded_rectangle_dark_red);
            btnApply.setBackgroundResource(R.drawable.easycash_shape_rounded_rectangle_btn_red);
        } else {
            tvRemainingDays.setBackgroundResource(R.drawable.easycash_shape_rounded_rectangle_dark_green);
            btnApply.setBackgroundResource(R.drawable.easycash_selector_rounded_rectangle_btn);
        }
        // setBackgroundResource can replace the view's padding with the drawable's own padding, so
        // 10 dp of horizontal padding is set after the background.
        tvRemainingDays.setPadding(ScreenUtils.dpToPx(10), 0, ScreenUtils.dpToPx(10), 0);

        tvNotification.setText(homeRepayResponse.textContent.notification);

        // The icon shows only when there is extra fee info, which matches the early return in
        // showRateDetail.
        if (CollectionUtils.isEmpty(repayTerms.additionalInfo)) {
            ivRepayDetail.setVisibility(View.GONE);
        } else {
            ivRepayDetail.setVisibility(View.VISIBLE);
        }
    }

    private void showAnnouncement(String announcement) {
        if (TextUtils.isEmpty(announcement)) {
            tvAnnouncement.setVisibility(View.GONE);
        } else {
            tvAnnouncement.setVisibility(View.VISIBLE);
            tvAnnouncement.setText(announcement);
            // Select the view after a short delay so the marquee starts scrolling
            tvAnnouncement.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startAnnouncementMarquee();
                }
            }, 200);
        }
    }

    private void startAnnouncementMarquee() {
        tvAnnouncement.setSelected(true);
    }

    @OnClick(R.id.iv_repay_rate_detail)
    public void showRateDetail(View view) {
        // This guards a tap that comes when there is no extra info, a case in which the icon is
        // already hidden.
        if (CollectionUtils.isEmpty(repayTerms.additionalInfo)) {
            return;
        }

        new RepaymentRateDetailDialog.Builder(activity, false, repayTerms.repaymentAmount, repayTerms.additionalInfo).buildAndShow();
    }

    @OnClick(R.id.btn_apply)
    public void repay(View view) {
        // When isLoading returns true, the tap stops here and the repayment screen is not
        // opened.
        if (isLoading()) {
            return;
        }

        // Passes the full response rather than the cached first term, so the next screen receives
        // every repayment entry.
        RepaymentActivity.startEasyCashRepaymentActivity(activity, (HomeRepayResponse) body.response, 0);
    }

    /**
     * The layout must contain every id that HomeRepaymentFragment_ViewBinding requires, or binding
     * throws.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.layout_home_repayment_fragment;
    }
}
