/*
 * Shows a product's intent amounts as tabs over a ViewPager of fee details, with the all-select
 * button marked selected. bind builds a new pager adapter from the product data, links the
 * TabLayout to the pager, gives each tab the adapter's custom view and swaps the tab-selection
 * listener. A rate-detail callback from the adapter opens an InterestRateDialog.
 * setContentVisibility shows or hides the card and the final-amount tip together.
 */
package com.lanvano.credmex.adapters.viewholder;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.lanvano.credmex.R;
import com.lanvano.credmex.adapters.UserLoanIntentAmountViewPagerAdapter;
import com.lanvano.credmex.models.EasyCashDynamicTextInfo;
import com.lanvano.credmex.models.OptionalProductData;
import com.lanvano.credmex.widght.InterestRateDialog;

import java.math.BigDecimal;
import java.util.List;

public class UserIntentAmountAllSelectViewHolder {

    private Context context;

    @BindView(R.id.tl_amount)
    TabLayout tlAmountTab;
    @BindView(R.id.vp_fee_detail)
    ViewPager vpFeeDetail;
    @BindView(R.id.select_all_button)
    ImageView ivSelectAllButton;
    @BindView(R.id.tv_final_loan_amount_tips)
    TextView tvFinalLoanAmountTips;
    @BindView(R.id.cv_all_selected_card)
    CardView cvAllSelectedCard;

    private UserLoanIntentAmountViewPagerAdapter adapter;
    private TabLayout.OnTabSelectedListener tabSelectedListener;

    public UserIntentAmountAllSelectViewHolder(Context context, View itemView) {
        this.context = context;
        ButterKnife.bind(this, itemView);
    }

    public void bind(OptionalProductData usableProductInfo) {
        ivSelectAllButton.setSelected(true);

        // A new adapter is built on each bind, so the pages show only the data passed this time;
        // the lambda sends the adapter's fee-rate callback to showInterestRateDialog.
        adapter = new UserLoanIntentAmountViewPagerAdapter(usableProductInfo, context, (feeSumRateStr, dynamicRateInfoList) -> showInterestRateDialog(feeSumRateStr, dynamicRateInfoList));
        vpFeeDetail.setAdapter(adapter);
        // setupWithViewPager rebuilds the tabs from the adapter, so custom views have to be set
        // after this call.
        tlAmountTab.setupWithViewPager(vpFeeDetail);
        for (int i = 0; i < adapter.getCount(); i++) {
            // getTabAt(i) is expected to be non-null because the tabs were just created, one per
            // adapter page.
            tlAmountTab.getTabAt(i).setCustomView(adapter.createTabView(i));
        }
        // Removing the previous listener before adding a new one stops repeated bind calls from
        // stacking listeners; on the first call the field is still null.
        tlAmountTab.removeOnTabSelectedListener(tabSelectedListener);
        tabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Relies on every tab having the custom view set in the loop above.
                TextView textView = tab.getCustomView().findViewById(R.id.tv_tab_user_intent_amount);
                // Size is given in pixels from dimension resources: fontsize40 for the selected
                // tab and fontsize28 once a tab is unselected.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        context.getResources().getDimensionPixelSize(R.dimen.fontsize40));

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView textView = tab.getCustomView().findViewById(R.id.tv_tab_user_intent_amount);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        context.getResources().getDimensionPixelSize(R.dimen.fontsize28));

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };
        // The listener is attached after the tabs exist, so the tab already selected at that point
        // keeps its layout text size until the selection changes.
        tlAmountTab.addOnTabSelectedListener(tabSelectedListener);
    }

    private void showInterestRateDialog(BigDecimal feeSumRatio, List<EasyCashDynamicTextInfo> interestRateDialogContentList) {
        new InterestRateDialog.Builder(context, feeSumRatio, interestRateDialogContentList).createAndShow();
    }

    public void setContentVisibility(int visibility) {
        cvAllSelectedCard.setVisibility(visibility);
        tvFinalLoanAmountTips.setVisibility(visibility);
    }
}
