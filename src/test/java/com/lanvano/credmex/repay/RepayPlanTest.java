package com.lanvano.credmex.repay;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvano.credmex.R;
import com.lanvano.credmex.activity.MainActivity;
import com.lanvano.credmex.activity.RepayPlanActivity;
import com.lanvano.credmex.authentication.activity.FakeLoanConfirmActivity;
import com.lanvano.credmex.models.HomeInstalmentInfo;
import com.lanvano.credmex.utils.FormatUtil;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The repayment plan of the loan to confirm, with its fees and instalments, opened from its payment date. */
public class RepayPlanTest extends RepayTestCase {

    @Test
    public void showsTheInstalmentsAndFeesOfTheAmount() throws Exception {
        backOffice("orderPageAfterAuth?on=true");
        stepsSent();
        // an income with a single amount on offer: the loan goes straight to its confirmation
        api("auth/uploadEmploymentInfo", "{\"jobType\":\"STUDENT\",\"monthlyIncomeRange\":\"BELOW_5000\",\"loanInfoIncomeSource\":\"FAMILY\"}");
        MainActivity main = open(MainActivity.class, null);
        waitFor(() -> main.findViewById(R.id.btn_apply) != null && main.findViewById(R.id.btn_apply).isShown());
        tap(main.findViewById(R.id.btn_apply));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = nextStarted(main)) != null);
        FakeLoanConfirmActivity confirm = open(FakeLoanConfirmActivity.class, started[0]);
        HomeInstalmentInfo plan = confirm.userSession.getUser().loanConfirmIntentData.instalmentInfo;

        tap(confirm.findViewById(R.id.tv_repayment_date));
        RepayPlanActivity screen = open(RepayPlanActivity.class, nextStarted(confirm));
        RecyclerView dates = screen.findViewById(R.id.rcl_repay_date);
        assertEquals("Plazo 1|Plazo 2|", texts(dates, R.id.tv_terms));
        assertEquals(FormatUtil.formatDateCompact(plan.instalmentPlanList.get(0).billingDate) + "|"
                + FormatUtil.formatDateCompact(plan.instalmentPlanList.get(1).billingDate) + "|", texts(dates, R.id.tv_repay_date));
        assertEquals("$515.00|$507.50|", texts(dates, R.id.tv_repay_amount));
        RecyclerView fees = screen.findViewById(R.id.rcl_fee_list);
        assertEquals("Monto del préstamo|Comisión por apertura|Monto a recibir|Intereses|Total a pagar|", texts(fees, R.id.tv_title));
        assertEquals("$1,000.00|$100.00|$900.00|$22.50|$1,022.50|", texts(fees, R.id.tv_content));

        // a plan without fees hides the fee section
        RepayPlanActivity.startEasyCashRepayPlanActivity(confirm, new ArrayList<>(), new ArrayList<>(plan.instalmentPlanList));
        RepayPlanActivity noFees = open(RepayPlanActivity.class, nextStarted(confirm));
        assertEquals(View.GONE, noFees.findViewById(R.id.tv_service_fee).getVisibility());
        assertEquals(View.GONE, noFees.findViewById(R.id.rcl_fee_list).getVisibility());
        assertEquals("Plazo 1|Plazo 2|", texts(noFees.findViewById(R.id.rcl_repay_date), R.id.tv_terms));
    }
}
