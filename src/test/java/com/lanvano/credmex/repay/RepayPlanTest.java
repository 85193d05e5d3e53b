package com.lanvano.credmex.repay;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvano.credmex.R;
import com.lanvano.credmex.activity.MainActivity;
import com.lanvano.credmex.activity.RepayPlanActivity;
import com.lanvano.credmex.fragment.HomeFragment;
import com.lanvano.credmex.models.HomeInstalmentInfo;
import com.lanvano.credmex.models.HomeStatus;
import com.lanvano.credmex.models.response.home.HomeNeedAuthResponse;
import com.lanvano.credmex.utils.FormatUtil;

import java.util.ArrayList;

import org.junit.Test;

/** M4: the repayment plan of a loan amount, with its fees and instalments as the home's product list gives them. */
public class RepayPlanTest extends RepayTestCase {

    @Test
    public void showsTheInstalmentsAndFeesOfTheAmount() throws Exception {
        registered();
        MainActivity main = open(MainActivity.class, null);
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        waitFor(() -> home.getHomeStatus() == HomeStatus.DEFAULT_PRODUCT);
        HomeInstalmentInfo plan = ((HomeNeedAuthResponse) home.getHomeResponse()).feeInfo.getProductInfoByAmount(new java.math.BigDecimal(2000)).feeInfoList.get(0);

        RepayPlanActivity.startEasyCashRepayPlanActivity(main, new ArrayList<>(plan.feeList), new ArrayList<>(plan.instalmentPlanList));
        RepayPlanActivity screen = open(RepayPlanActivity.class, nextStarted(main));
        RecyclerView dates = screen.findViewById(R.id.rcl_repay_date);
        assertEquals("Plazo 1|Plazo 2|", texts(dates, R.id.tv_terms));
        assertEquals(FormatUtil.formatDateCompact(plan.instalmentPlanList.get(0).billingDate) + "|"
                + FormatUtil.formatDateCompact(plan.instalmentPlanList.get(1).billingDate) + "|", texts(dates, R.id.tv_repay_date));
        assertEquals("$1,030.00|$1,015.00|", texts(dates, R.id.tv_repay_amount));
        RecyclerView fees = screen.findViewById(R.id.rcl_fee_list);
        assertEquals("Monto del préstamo|Comisión por apertura|Monto a recibir|Intereses|Total a pagar|", texts(fees, R.id.tv_title));
        assertEquals("$2,000.00|$200.00|$1,800.00|$45.00|$2,045.00|", texts(fees, R.id.tv_content));

        // a plan without fees hides the fee section
        RepayPlanActivity.startEasyCashRepayPlanActivity(main, new ArrayList<>(), new ArrayList<>(plan.instalmentPlanList));
        RepayPlanActivity noFees = open(RepayPlanActivity.class, nextStarted(main));
        assertEquals(View.GONE, noFees.findViewById(R.id.tv_service_fee).getVisibility());
        assertEquals(View.GONE, noFees.findViewById(R.id.rcl_fee_list).getVisibility());
        assertEquals("Plazo 1|Plazo 2|", texts(noFees.findViewById(R.id.rcl_repay_date), R.id.tv_terms));
    }
}
