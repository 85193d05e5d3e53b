/*
 * Lists the user's coupons in a RecyclerView and shows an error panel with retry, or an empty
 * panel, depending on the server response. Tapping a coupon posts an android.os.Message on the
 * default EventBus and closes the screen. The message has what 2 when the user's home status is
 * REPAY, otherwise what 1 with arg1 0. Each coupon's rule link opens a dialog with its
 * description, and the toolbar icon opens an H5 page of coupon instructions.
 */
package com.lanvano.credmex.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvano.credmex.R;
import com.lanvano.credmex.adapters.CouponAdapter;
import com.lanvano.credmex.commom.CommonActivity;
import com.lanvano.credmex.models.HomeStatus;
import com.lanvano.credmex.models.response.Coupon;
import com.lanvano.credmex.models.response.CouponListResponse;
import com.lanvano.credmex.net.CredMexObserver;
import com.lanvano.credmex.widght.LoanConfirmWarningDialog;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.customtools.ScreenUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.selberio.statistics.AutoTrackHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CouponActivity extends CommonActivity {

    @BindView(R.id.rv_coupon)
    RecyclerView rvCouponList;
    @BindView(R.id.ll_error_content)
    LinearLayout llErrorContent;
    @BindView(R.id.ll_empty_content)
    LinearLayout llEmptyContent;
    @BindView(R.id.tv_empty_content)
    TextView tvEmptyContent;

    /**
     * This single list is shared with the adapter and refilled in place, so notifyDataSetChanged
     * sees the new items.
     */
    private List<Coupon> coupons = new ArrayList<>();
    private CouponAdapter couponAdapter;

    public static void startCouponActivity(Context context) {
        Intent intent = new Intent(context, CouponActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setupToolbarIcon();
        initCouponList();
        initEmptyView();
    }

    private void setupToolbarIcon() {
        ViewGroup.LayoutParams layoutParams = rightIcon.getLayoutParams();
        // Sizes the toolbar icon to 24dp in each direction, converted to pixels for this screen's
        // density.
        layoutParams.width = ScreenUtils.dpToPx(this, 24);
        layoutParams.height = ScreenUtils.dpToPx(this, 24);
        rightIcon.setLayoutParams(layoutParams);
        rightIcon.setImageResource(R.drawable.incash_ic_explain);
    }

    private void initCouponList() {
        couponAdapter = new CouponAdapter(this, coupons);
        // Item taps close the screen, and rule taps open the coupon's description.
        couponAdapter.setOnItemClickListener((view, position, data) -> onCouponClicked(view, position, data));
        couponAdapter.setOnViewRuleListener(position -> showCouponDescription(position));
        rvCouponList.setAdapter(couponAdapter);
        rvCouponList.setLayoutManager(new LinearLayoutManager(this));
    }

    private void onCouponClicked(View v, int position, Coupon data) {
        // Which event is posted depends only on the user's home status. The tapped coupon is
        // passed only to the tracking call.
        finishWithResult(isRepayStatus());
        AutoTrackHelper.trackRecyclerViewItemOnClick(v, position, data);
    }

    private void showCouponDescription(int position) {
        // position indexes the same list the adapter displays, so it picks that row's coupon.
        LoanConfirmWarningDialog dialog = new LoanConfirmWarningDialog(this, coupons.get(position).description);
        dialog.hideWarningIcon();
        dialog.show();
    }

    private void initEmptyView() {
        tvEmptyContent.setText(R.string.tip_no_coupon);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Coupons are fetched once the listeners are set up; the retry button is the only other
        // caller.
        requestCoupons();
    }

    private void requestCoupons() {
        showLoadingDialog();
        // The result is observed on the main thread because both callbacks change view visibility.
        apiHelper.create().getCouponList().observeOn(AndroidSchedulers.mainThread()).subscribe(new CredMexObserver<CouponListResponse>(this) {

            @Override
            public void onSuccess(CouponListResponse couponListResponse) {
                dismissLoadingDialog();
                handleCouponList(couponListResponse);
            }

            @Override
            protected void handleError(Throwable throwable, CouponListResponse emptyResponse) {
                // After the base error handling, the error panel is shown; retryGetCoupons hides
                // it before asking again.
                super.handleError(throwable, emptyResponse);
                llErrorContent.setVisibility(View.VISIBLE);
            }
        });
    }

    private void handleCouponList(CouponListResponse couponListResponse) {
        // A null body or an empty list shows the empty panel and leaves the current list as it
        // was.
        if (couponListResponse.body == null || CollectionUtils.isEmpty(couponListResponse.body.coupons)) {
            llEmptyContent.setVisibility(View.VISIBLE);
        } else {
            // The list is cleared and then refilled rather than replaced, so the adapter keeps
            // pointing at the same list instance.
            coupons.clear();
            coupons.addAll(couponListResponse.body.coupons);
            couponAdapter.notifyDataSetChanged();
        }
    }

    private boolean isRepayStatus() {
        return userSession.getUser().homeStatus == HomeStatus.REPAY;
    }

    private void finishWithResult(boolean isRepayNow) {
        if (isRepayNow) {
            sendRepayEvent();
        } else {
            sendRefreshEvent();
        }
        finish();
    }

    private void sendRepayEvent() {
        Message message = Message.obtain();
        // Repay event: what is 2 and no other fields are set.
        message.what = 2;
        EventBus.getDefault().post(message);
    }

    private void sendRefreshEvent() {
        Message message = Message.obtain();
        // Refresh event: what is 1 and arg1 is 0.
        message.what = 1;
        message.arg1 = 0;
        EventBus.getDefault().post(message);
    }

    @OnClick(R.id.iv_toolbar_right_icon)
    public void showCouponInstruction() {
        if (BaseUtils.isFastClick()) return;
        // The H5 base URL's path is replaced with the coupon-introduction page, and
        // isAgreementTemplate=true is appended as a query parameter.
        Uri uri = Uri.parse(appGlobal.serverConfig.getH5Url().toString()).buildUpon()
                .path("webview/static-text/CREDMEX_COUPON_INTRODUCTION")
                .appendQueryParameter("isAgreementTemplate", String.valueOf(true))
                .build();
        jumpToWebPage(uri.toString());
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_coupon;
    }

    @OnClick(R.id.btn_retry)
    public void retryGetCoupons() {
        if (BaseUtils.isFastClick()) return;
        // The error panel is hidden first, so a new failure shows it again and success leaves it
        // hidden.
        llErrorContent.setVisibility(View.GONE);
        requestCoupons();
    }
}
