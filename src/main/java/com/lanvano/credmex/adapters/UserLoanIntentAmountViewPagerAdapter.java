/*
 * Pages through a product's loan amount options, one page per option, and each page shows that
 * option's fee list, repayment date and repayment amount. instantiateItem inflates a fresh page,
 * fills it from the product for that position, adds it to the container and returns the view
 * itself as the page key. isViewFromObject compares that key by identity, and destroyItem removes
 * it. createTabView builds the matching tab label, and a tap on a page's rate icon passes the
 * option's repayment amount and fee details to the delegate.
 */
package com.lanvano.credmex.adapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.lanvano.credmex.R;
import com.lanvano.credmex.models.EasyCashDynamicTextInfo;
import com.lanvano.credmex.models.OptionalProductData;
import com.selberio.statistics.AutoTrackHelper;

import java.math.BigDecimal;
import java.util.List;

public class UserLoanIntentAmountViewPagerAdapter extends PagerAdapter {
    private OptionalProductData product;
    private Context context;
    private UserLoanIntentAmountViewPagerAdapterDelegate delegate;

    public UserLoanIntentAmountViewPagerAdapter(OptionalProductData product, Context context, UserLoanIntentAmountViewPagerAdapterDelegate delegate) {
        this.product = product;
        this.context = context;
        this.delegate = delegate;
    }

    @Override
    public int getCount() {
        // No product gives zero pages; otherwise there is one page per option.
        return product == null ? 0 : product.getOptionalProductSize();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The page is inflated with no parent, so the container's layout parameters are not
        // applied; it is attached explicitly below.
        View view = View.inflate(container.getContext(), R.layout.layout_user_intent_amount_view_pager_item, null);

        RecyclerView feeDetailList = view.findViewById(R.id.rv_fee_detail);
        TextView repaymentDate = view.findViewById(R.id.tv_repayment_date);
        TextView repaymentAmount = view.findViewById(R.id.tv_repayment_amount);
        ImageView rateDetailIcon = view.findViewById(R.id.iv_rate_detail);
        // Each page gets its own layout manager and fee adapter, built with the fee entries for
        // this position.
        setupFeeList(feeDetailList, container.getContext(), product.getFeeDynamicTextListByPosition(position));

        repaymentDate.setText(product.getRepaymentDateByPosition(position));
        repaymentAmount.setText(product.getRepaymentAmount(position));

        rateDetailIcon.setOnClickListener(v -> onRateIconClick(position, v));

        // The page must be in the container before it is returned, because the pager matches the
        // returned object against its child views.
        container.addView(view);
        return view;
    }

    private void onRateIconClick(int position, View source) {
        if (delegate != null) {
            delegate.onRateDetailClick(product.getRepaymentAmountWithBigDecimal(position), product.getFeeDetailListByPosition(position));
        }

        AutoTrackHelper.trackViewOnClick(source);
    }

    private void setupFeeList(RecyclerView feeDetailList, Context context, List<EasyCashDynamicTextInfo> feeDetailInfoList) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        feeDetailList.setLayoutManager(layoutManager);

        DynamicTextAdapter adapter = new DynamicTextAdapter(context, feeDetailInfoList);
        feeDetailList.setAdapter(adapter);
    }

    public View createTabView(int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_user_intent_amount_tab_item, null);
        TextView title = view.findViewById(R.id.tv_tab_user_intent_amount);

        // Only the tab at position 0 gets the fontsize40 text size, given in pixels; the other
        // tabs keep the layout's size.
        if (position == 0) {
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.fontsize40));
        }

        title.setText(product.getLoanAmountWithSymbolByPosition(position));

        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // object is the page view returned by instantiateItem, so it can be cast and removed
        // directly.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    /**
     * Receives the tapped option's repayment amount together with its fee detail entries.
     */
    public interface UserLoanIntentAmountViewPagerAdapterDelegate {
        void onRateDetailClick(BigDecimal repaymentAmount, List<EasyCashDynamicTextInfo> infoList);
    }
}
