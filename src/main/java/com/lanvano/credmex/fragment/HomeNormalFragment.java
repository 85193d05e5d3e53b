package com.lanvano.credmex.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvano.credmex.R;
import com.lanvano.credmex.models.response.home.HomeBaseResponse;
import com.lanvano.credmex.models.response.home.HomeBody;
import com.lanvano.credmex.models.response.home.HomeFeeInfoResponse;
import com.lanvano.credmex.models.response.home.HomePayoutFailResponse;
import com.lanvano.credmex.utils.FormatUtil;
import com.lanvano.supertoolkit.widgets.BaseUtils;

/**
 * Home card for a decided credit: accepted (with the available amount) or rejected. A payout
 * failure shown here uses its redirectInfo, the accepted page it falls back to. The button asks the
 * host to reload the home data.
 */
public class HomeNormalFragment extends HomeBaseFragment {

    @BindView(R.id.iv_label)
    ImageView ivLabel;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_subtitle)
    TextView tvSubtitle;
    @BindView(R.id.ll_loan_amount)
    LinearLayout llLoanAmount;
    @BindView(R.id.tv_loan_amount)
    TextView tvLoanAmount;

    private HomeNormalFragmentDelegate delegate;

    public interface HomeNormalFragmentDelegate {
        void requestRefresh();
    }

    public static HomeNormalFragment newInstance(HomeBody homeBody) {
        HomeNormalFragment fragment = new HomeNormalFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("homeBody", homeBody);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setDelegate(HomeNormalFragmentDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    protected void setHomeBody(HomeBody body) {
        super.setHomeBody(body);
        if (body == null || body.response == null) {
            return;
        }
        HomeBaseResponse response = body.response;
        if (body.isPayoutFail() && ((HomePayoutFailResponse) response).redirectInfo != null) {
            response = ((HomePayoutFailResponse) response).redirectInfo;
        }
        ivLabel.setImageResource(body.isRejected() ? R.drawable.ic_not_accept : R.drawable.ic_credit_pass);
        tvTitle.setText(response.textContent == null ? null : response.textContent.announcement);
        tvSubtitle.setText(response.textContent == null ? null : response.textContent.notification);
        if (!body.isRejected() && response instanceof HomeFeeInfoResponse && ((HomeFeeInfoResponse) response).feeInfo != null) {
            llLoanAmount.setVisibility(View.VISIBLE);
            tvLoanAmount.setText(FormatUtil.formatAmount(((HomeFeeInfoResponse) response).feeInfo.upperLimit));
        } else {
            llLoanAmount.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.btn_refresh)
    public void refresh() {
        if (BaseUtils.isFastClick() || delegate == null) {
            return;
        }
        delegate.requestRefresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_normal;
    }
}
