/*
 * Finds the tab layout and the view pager in source and stores them in the activity's fields.
 * unbind clears both fields once; a repeated call throws.
 */
package com.lanvano.credmex.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.lanvano.credmex.R;

public class TradeRecordsActivity_ViewBinding implements Unbinder {
    private TradeRecordsActivity target;

    public TradeRecordsActivity_ViewBinding(TradeRecordsActivity target, View source) {
        this.target = target;


        // findRequiredViewAsType fails with the description if the view is absent or is not the
        // given class.
        target.tlTabs = Utils.findRequiredViewAsType(source, R.id.tl_tabs, "field 'tlTabs'", TabLayout.class);
        target.vpTradeRecords = Utils.findRequiredViewAsType(source, R.id.vp_trade_records, "field 'vpTradeRecords'", ViewPager.class);
    }

    @Override
    public void unbind() {
        TradeRecordsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tlTabs = null;
        target.vpTradeRecords = null;
    }

}
