/*
 * Lists the repayment channels (virtual accounts) and opens a web payment page for the one tapped.
 * The accounts handed over by the previous screen are shown on the first onStart and then dropped,
 * so each later onStart fetches them again from the server. Only the final amount is kept in saved
 * state. Tapping a channel builds the H5 repay link from its channelType and the final amount, and
 * opens it in WebViewActivity.
 */
package com.lanvano.credmex.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lanvano.credmex.R;
import com.lanvano.credmex.adapters.RepayMethodListAdapter;
import com.lanvano.credmex.commom.CommonActivity;
import com.lanvano.credmex.models.RepayVirtualAccountBean;
import com.lanvano.credmex.models.response.RepayVirtualAccountResponse;
import com.lanvano.credmex.net.CredMexObserver;
import com.lanvano.supertoolkit.customtools.Logger;
import com.selberio.statistics.AutoTrackHelper;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * @description 还款方式页面
 */
public class RepaymentMethodActivity extends CommonActivity {
    @BindView(R.id.rcl_repay_way)
    RecyclerView rvRepayMethod;

    /**
     * The amount after any coupon deduction, set by RepaymentActivity. It goes into the payment
     * link as the amount query parameter.
     */
    private BigDecimal finalAmount;
    /**
     * Holds the accounts handed over by the starter until the first onStart shows them.
     */
    private RepayVirtualAccountResponse repayAccountResponse;
    private RepayMethodListAdapter repayMethodAdapter;

    private static final String FINAL_AMOUNT = "final_amount";
    private static final String REPAY_ACCOUNT_RESPONSE = "repay_account_response";

    public static void startRepaymentMethodActivity(Activity activity, RepayVirtualAccountResponse repayAccountResponse, BigDecimal finalAmount) {
        Intent intent = new Intent(activity, RepaymentMethodActivity.class);
        intent.putExtra(FINAL_AMOUNT, finalAmount);
        intent.putExtra(REPAY_ACCOUNT_RESPONSE, repayAccountResponse);
        activity.startActivity(intent);
    }

    @Override
    protected void onSaveState(Bundle outState) {
        super.onSaveState(outState);
        // The account list is not saved, so after recreation repayAccountResponse is null and
        // onStart loads the list.
        outState.putSerializable(FINAL_AMOUNT, finalAmount);
    }

    @Override
    protected void readExtras(Bundle bundle) {
        super.readExtras(bundle);
        finalAmount = (BigDecimal) bundle.getSerializable(FINAL_AMOUNT);
        repayAccountResponse = (RepayVirtualAccountResponse) bundle.getSerializable(REPAY_ACCOUNT_RESPONSE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The first start shows the accounts passed in without a request. Clearing them means that
        // returning to this screen fetches fresh ones.
        if (repayAccountResponse == null) {
            showLoadingDialog();
            loadRepayAccounts();
        } else {
            showAccounts(repayAccountResponse);
            repayAccountResponse = null;
        }
    }

    @Override
    protected void initViews() {
        toolbar.setBackgroundColor(Color.TRANSPARENT);
        initRepayMethodList();
    }

    private void loadRepayAccounts() {
        // The loading dialog is dismissed on both endings, error and completion.
        apiHelper.create().getRepayVirtualAccounts().subscribe(new CredMexObserver<RepayVirtualAccountResponse>(this) {
            @Override
            public void onSuccess(RepayVirtualAccountResponse repayVirtualAccountResponse) {
                showAccounts(repayVirtualAccountResponse);
            }

            @Override
            protected void handleError(Throwable e, RepayVirtualAccountResponse response) {
                super.handleError(e, response);
                dismissLoadingDialog();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                dismissLoadingDialog();
            }
        });
    }

    private void showAccounts(RepayVirtualAccountResponse repayVirtualAccountResponse) {
        // Clearing first makes a refetch replace the list rather than append to it. A null body
        // leaves the list empty and only needs a redraw.
        repayMethodAdapter.clear();
        if (repayVirtualAccountResponse.body == null) {
            repayMethodAdapter.notifyDataSetChanged();
            return;
        }
        repayMethodAdapter.addAccounts(repayVirtualAccountResponse.body);
    }

    /**
     * @description 还款方式列表
     */
    private void initRepayMethodList() {
        // The adapter starts empty. showAccounts needs it to exist, since it clears and fills it.
        repayMethodAdapter = new RepayMethodListAdapter(RepaymentMethodActivity.this, new ArrayList<>());
        repayMethodAdapter.setOnItemClickListener((view, position, bean) -> onRepayMethodClick(view, position, bean));
        rvRepayMethod.setFocusable(false);
        rvRepayMethod.setNestedScrollingEnabled(false);
        rvRepayMethod.setLayoutManager(new LinearLayoutManager(RepaymentMethodActivity.this));
        rvRepayMethod.setHasFixedSize(true);
        rvRepayMethod.setItemAnimator(new DefaultItemAnimator());
        rvRepayMethod.setAdapter(repayMethodAdapter);
    }

    private void onRepayMethodClick(View view, int position, RepayVirtualAccountBean repayVirtualAccountBean) {
        // A null item is logged and still tracked, but opens nothing.
        if (repayVirtualAccountBean == null) {
            Logger.getInstance().error("还款渠道信息为空");
            AutoTrackHelper.trackRecyclerViewItemOnClick(view, position, repayVirtualAccountBean);
            return;
        }
        openRepayWebPage(repayVirtualAccountBean);
        AutoTrackHelper.trackRecyclerViewItemOnClick(view, position, repayVirtualAccountBean);
    }

    private void openRepayWebPage(RepayVirtualAccountBean repayVirtualAccountBean) {
        // path() replaces any path the H5 base URL had with webview/repay. Then channelType is
        // added as a segment and the final amount as a query parameter. Example: channelType X and
        // amount 70.00 give the path webview/repay/X with the query amount=70.00.
        String link = Uri.parse(appGlobal.serverConfig.getH5Url().toString()).buildUpon()
                .path("webview/repay")
                .appendPath(repayVirtualAccountBean.channelType)
                .appendQueryParameter("amount", finalAmount.toString())
                .build().toString();
        WebViewActivity.startECWebViewActivity(this, link);
    }

    @Override
    public int getLayoutID() {
        return R.layout.layout_activity_repay_method;
    }
}
