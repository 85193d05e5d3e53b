package com.lanvano.credmex.repay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lanvano.credmex.R;
import com.lanvano.credmex.activity.TradeRecordsActivity;
import com.lanvano.supertoolkit.widgets.SimpleFragmentPagerAdapter;

import org.junit.Test;

/** The loans and the repayments, one tab each. */
public class TradeRecordsTest extends RepayTestCase {

    /** The page of the tab, once it is shown. */
    private static View page(TradeRecordsActivity records, int tab) {
        ((TabLayout) records.findViewById(R.id.tl_tabs)).getTabAt(tab).select();
        idle();
        return ((SimpleFragmentPagerAdapter) ((ViewPager) records.findViewById(R.id.vp_trade_records)).getAdapter()).getItem(tab).getView();
    }

    @Test
    public void listsTheLoansAndRepayments() throws Exception {
        String mobile = inReview();
        TradeRecordsActivity empty = open(TradeRecordsActivity.class, fromHomeMenu("Historial"));
        assertEquals("Préstamo", ((TabLayout) empty.findViewById(R.id.tl_tabs)).getTabAt(0).getText());
        assertEquals("Pago", ((TabLayout) empty.findViewById(R.id.tl_tabs)).getTabAt(1).getText());
        for (int tab = 0; tab < 2; tab++) {
            View page = page(empty, tab);
            waitFor(() -> page.findViewById(R.id.ll_no_more).getVisibility() == View.VISIBLE);
        }

        String order = office("approve?mobileNumber=" + mobile + "&amount=2000").getAsJsonObject("body").get("orderId").getAsString();
        backOffice("payout?mobileNumber=" + mobile);
        String coupon = office("addCoupon?mobileNumber=" + mobile + "&value=100").getAsJsonObject("body").get("id").getAsString();
        api("repay/confirmRepayment", "{\"amount\":\"1030.00\",\"couponId\":\"" + coupon + "\"}");
        backOffice("pay?mobileNumber=" + mobile + "&channel=OXXO");

        TradeRecordsActivity records = open(TradeRecordsActivity.class, null);
        View loans = page(records, 0);
        waitFor(() -> ((RecyclerView) loans.findViewById(R.id.rv_trade_records)).getAdapter().getItemCount() == 2);
        String loan = texts(loans, R.id.tv_loan_detail);
        assertTrue(loan, loan.startsWith("Préstamo #" + order + " | $2,000.00 | ") && loan.endsWith(" | Depositado, por pagar|"));
        tap(loans.findViewById(R.id.tv_show_protocol));
        assertEquals(backend.url() + "webview/agreement/CREDMEX_LOAN?orderId=" + order + "&isAgreementTemplate=false", nextStarted(records).getStringExtra("url"));

        View repayments = page(records, 1);
        waitFor(() -> ((RecyclerView) repayments.findViewById(R.id.rv_trade_records)).getAdapter().getItemCount() == 2);
        String repayment = texts(repayments, R.id.tv_repay_detail);
        assertTrue(repayment, repayment.startsWith("Pago de $930.00 (cupón -$100.00) | ") && repayment.endsWith(" | OXXO | Préstamo #" + order + "|"));
    }

    @Test
    public void loadsTheNextPageOnScroll() throws Exception {
        String mobile = inReview();
        backOffice("approve?mobileNumber=" + mobile + "&amount=2000");
        backOffice("payout?mobileNumber=" + mobile);
        for (int i = 1; i <= 11; i++) backOffice("pay?mobileNumber=" + mobile + "&amount=" + i);

        TradeRecordsActivity records = open(TradeRecordsActivity.class, null);
        RecyclerView list = page(records, 1).findViewById(R.id.rv_trade_records);
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        // the first page lands above the loading row, which stays in view: the user pulls back a little, then on down
        list.scrollBy(0, -1);
        list.scrollBy(0, 100000);
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        list.scrollBy(0, 100000);
        idle();
        String shown = texts(list, R.id.tv_repay_detail);
        assertTrue(shown, shown.contains("Pago de $2.00 | ") && shown.contains("Pago de $1.00 | "));
        assertEquals(View.GONE, list.findViewById(R.id.ll_loading).getVisibility());
    }
}
