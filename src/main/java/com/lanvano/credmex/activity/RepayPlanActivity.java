/*
 * Shows an instalment loan's repayment plan as two lists: service-fee items and instalment dates.
 * The static starter passes both lists as Intent extras. readExtras pulls them out, and initViews
 * hands each list to its own adapter inside a vertical LinearLayoutManager. onSaveState writes the
 * lists back under the same keys that readExtras reads.
 */
package com.lanvano.credmex.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lanvano.credmex.R;
import com.lanvano.credmex.adapters.DynamicTextAdapter;
import com.lanvano.credmex.adapters.RepayPlanDateAdapter;
import com.lanvano.credmex.commom.CommonActivity;
import com.lanvano.credmex.models.EasyCashDynamicTextInfo;
import com.lanvano.credmex.models.InstalmentPlanInfo;
import com.lanvano.supertoolkit.customtools.CollectionUtils;

import java.util.ArrayList;

/**
 * @description 还款计划页面
 */
public class RepayPlanActivity extends CommonActivity {
    @BindView(R.id.rcl_fee_list)
    RecyclerView recyclerViewFee;
    @BindView(R.id.rcl_repay_date)
    RecyclerView recyclerViewRepayDate;
    @BindView(R.id.tv_service_fee)
    TextView tvServiceFee;

    public ArrayList<EasyCashDynamicTextInfo> feeAmountList;
    public ArrayList<InstalmentPlanInfo> instalmentPlanInfoList;
    private DynamicTextAdapter feeAdapter;
    private RepayPlanDateAdapter repayDateAdapter;


    private static final String FEE_AMOUNT_LIST = "feeAmountList";
    private static final String INSTALMENT_PLAN_INFO_LIST = "instalmentPlanInfoList";

    /**
     * 启动简易分期的还款计划页面
     * @param feeAmountList 服务费相关内容
     * @param instalmentPlanInfoList 还款期数内容
     */
    public static void startEasyCashRepayPlanActivity(Activity activity, ArrayList<EasyCashDynamicTextInfo> feeAmountList, ArrayList<InstalmentPlanInfo> instalmentPlanInfoList){
        // Both lists go in as Serializable extras. readExtras reads them back with
        // getSerializable under the same keys.
        Intent intent = new Intent(activity, RepayPlanActivity.class);
        intent.putExtra(FEE_AMOUNT_LIST, feeAmountList);
        intent.putExtra(INSTALMENT_PLAN_INFO_LIST, instalmentPlanInfoList);
        activity.startActivity(intent);
    }

    @Override
    protected void readExtras(Bundle bundle) {
        super.readExtras(bundle);
        // These casts are unchecked. getSerializable returns whatever was stored, so a wrong
        // element type would only surface when an adapter reads an item.
        feeAmountList = (ArrayList<EasyCashDynamicTextInfo>) bundle.getSerializable(FEE_AMOUNT_LIST);
        instalmentPlanInfoList = (ArrayList<InstalmentPlanInfo>) bundle.getSerializable(INSTALMENT_PLAN_INFO_LIST);
    }


    @Override
    protected void initViews() {
        super.initViews();
        // The toolbar is made transparent so the layout's own background shows behind it.
        toolbar.setBackgroundColor(Color.TRANSPARENT);
        // A null or empty fee list hides both the service-fee heading and its list. The fee
        // adapter is still created and attached below either way.
        if (CollectionUtils.isEmpty(feeAmountList)) {
            tvServiceFee.setVisibility(View.GONE);
            recyclerViewFee.setVisibility(View.GONE);
        }
        feeAdapter = new DynamicTextAdapter(this, feeAmountList);
        recyclerViewFee.setAdapter(feeAdapter);

        recyclerViewFee.setLayoutManager(new LinearLayoutManager(this));

        repayDateAdapter = new RepayPlanDateAdapter(this, instalmentPlanInfoList);
        recyclerViewRepayDate.setAdapter(repayDateAdapter);
        recyclerViewRepayDate.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onSaveState(Bundle outState) {
        super.onSaveState(outState);
        // Same keys as the starter's extras, so the saved state has the layout readExtras expects.
        outState.putSerializable(FEE_AMOUNT_LIST, feeAmountList);
        outState.putSerializable(INSTALMENT_PLAN_INFO_LIST, instalmentPlanInfoList);
    }

    @Override
    public int getLayoutID() {
        return R.layout.layout_activity_repay_plan;
    }

}
