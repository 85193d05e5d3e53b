package com.lanvano.credmex.repay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvano.credmex.R;
import com.lanvano.credmex.activity.CouponActivity;
import com.lanvano.credmex.activity.MainActivity;
import com.lanvano.credmex.activity.RepaymentActivity;
import com.lanvano.credmex.utils.FormatUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The user's coupons (home's menu), valid and invalid, with their states and dates. */
public class CouponTest extends RepayTestCase {

    /** A coupon given by the back office; returns its expiry. */
    private static long coupon(String query) throws Exception {
        return office("addCoupon?" + query).getAsJsonObject("body").get("timeExpired").getAsLong();
    }

    @Test
    public void listsTheCouponsAndRepaysWithAValidOne() throws Exception {
        String mobile = repaying();
        CouponActivity none = open(CouponActivity.class, fromHomeMenu("Mis cupones"));
        waitFor(() -> none.findViewById(R.id.ll_empty_content).getVisibility() == View.VISIBLE);
        assertEquals("No tienes cupones", text(none, R.id.tv_empty_content));

        long valid = coupon("mobileNumber=" + mobile + "&value=100");
        long expired = coupon("mobileNumber=" + mobile + "&value=50&days=1");
        long used = coupon("mobileNumber=" + mobile + "&value=30");
        api("repay/confirmRepayment", "{\"amount\":\"1030.00\",\"couponId\":\"" + office("user?mobileNumber=" + mobile).getAsJsonObject("body")
                .getAsJsonArray("coupons").get(2).getAsJsonObject().get("id").getAsString() + "\"}");
        backOffice("pay?mobileNumber=" + mobile);
        backOffice("clock?days=2");

        MainActivity main = open(MainActivity.class, null);
        waitFor(() -> main.findViewById(R.id.btn_apply) != null);
        CouponActivity coupons = open(CouponActivity.class, null);
        RecyclerView list = coupons.findViewById(R.id.rv_coupon);
        waitFor(() -> list.getChildCount() == 3);
        assertEquals("$30.00|$50.00|$100.00|", texts(list, R.id.tv_coupon_value));
        assertEquals("Cupón de descuento de $30.00|Cupón de descuento de $50.00|Cupón de descuento de $100.00|", texts(list, R.id.tv_coupon_content));
        assertEquals("Usado|Vencido|", texts(list, R.id.tv_coupon_status));
        assertEquals("Válido hasta " + FormatUtil.formatDate(used) + "|Válido hasta " + FormatUtil.formatDate(expired)
                + "|Válido hasta " + FormatUtil.formatDate(valid) + "|", texts(list, R.id.tv_coupon_date));

        tap(list.getChildAt(2).findViewById(R.id.tv_view_rule));
        WebView rules = ShadowDialog.getLatestDialog().findViewById(R.id.mkdv_content);
        assertTrue(shadowOf(rules).getLastLoadDataWithBaseURL().data.contains("Descuento de $100.00 en tu pago"));
        ShadowDialog.getLatestDialog().dismiss();

        // a valid coupon, while the home shows a loan to repay, leads to the repay page
        tap(list.getChildAt(2));
        assertTrue(coupons.isFinishing());
        assertEquals(RepaymentActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void showsTheErrorPanelAndRetries() throws Exception {
        String mobile = registered();
        resetElsewhere(mobile);
        CouponActivity coupons = open(CouponActivity.class, null);
        waitFor(() -> coupons.findViewById(R.id.ll_error_content).getVisibility() == View.VISIBLE);
        assertEquals("Tu sesión expiró, inicia sesión de nuevo", message(coupons));

        login(mobile, "secreto2");
        backOffice("addCoupon?mobileNumber=" + mobile + "&value=80");
        tap(coupons.findViewById(R.id.btn_retry));
        assertEquals(View.GONE, coupons.findViewById(R.id.ll_error_content).getVisibility());
        RecyclerView list = coupons.findViewById(R.id.rv_coupon);
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("$80.00|", texts(list, R.id.tv_coupon_value));
    }
}
