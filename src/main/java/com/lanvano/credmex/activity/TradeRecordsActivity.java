/*
 * Shows trade records on two swipeable tabs: loans first, repayments second. Each tab is a
 * TradeRecordsFragment created for one TradeType. initViews fills the pager adapter first and then
 * links the tab strip to the pager. Tab selections are reported to AutoTrackHelper.
 */
package com.lanvano.credmex.activity;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.lanvano.credmex.R;
import com.lanvano.credmex.commom.CommonActivity;
import com.lanvano.credmex.fragment.TradeRecordsFragment;
import com.lanvano.credmex.models.TradeType;
import com.lanvano.supertoolkit.widgets.SimpleFragmentPagerAdapter;
import com.selberio.statistics.AutoTrackHelper;

public class TradeRecordsActivity extends CommonActivity {

    @BindView(R.id.tl_tabs)
    TabLayout tlTabs;
    @BindView(R.id.vp_trade_records)
    ViewPager vpTradeRecords;

    private TradeRecordsFragment loanFragment;//借款
    private TradeRecordsFragment repaymentFragment;

    private SimpleFragmentPagerAdapter pagerAdapter;


    @Override
    public int getLayoutID() {
        return R.layout.layout_trade_records_activity;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // initPager runs first so the adapter already holds both pages when setupWithViewPager
        // builds the tabs from its page titles.
        initPager();
        initTabs();
    }

    private void initTabs() {
        tlTabs.setupWithViewPager(vpTradeRecords);
        tlTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only selection is tracked, so tapping the tab already shown reports nothing.
                AutoTrackHelper.trackTabLayoutOnClick(tlTabs, tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void initPager() {
        // The order of the addFragment calls sets page order: loan at index 0, repayment at index
        // 1. Tab titles are TradeType description string resources resolved with getString.
        loanFragment = TradeRecordsFragment.newInstance(TradeType.LOAN);
        repaymentFragment  = TradeRecordsFragment.newInstance(TradeType.REPAYMENT);

        pagerAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(loanFragment, getString(TradeType.LOAN.getDesc()));//借款交易记录
        pagerAdapter.addFragment(repaymentFragment, getString(TradeType.REPAYMENT.getDesc()));
        vpTradeRecords.setAdapter(pagerAdapter);


    }

}
