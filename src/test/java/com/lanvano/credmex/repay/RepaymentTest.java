package com.lanvano.credmex.repay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lanvano.credmex.R;
import com.lanvano.credmex.activity.MainActivity;
import com.lanvano.credmex.activity.RepaymentActivity;
import com.lanvano.credmex.activity.RepaymentMethodActivity;
import com.lanvano.credmex.models.CashLoanOrder;
import com.lanvano.credmex.models.InstalmentInfo;
import com.lanvano.credmex.utils.FormatUtil;

import java.math.BigDecimal;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The repay page from the home card and from the instalment list, its coupon, then the repayment methods. */
public class RepaymentTest extends RepayTestCase {

    private static RepaymentActivity repayFromHome(MainActivity main) throws Exception {
        waitFor(() -> main.findViewById(R.id.btn_apply) != null);
        tap(main.findViewById(R.id.btn_apply));
        return open(RepaymentActivity.class, nextStarted(main));
    }

    private static Intent confirm(RepaymentActivity repay) throws Exception {
        tap(repay.findViewById(R.id.btn_confirm));
        waitFor(() -> shadowOf(repay).peekNextStartedActivity() != null);
        return nextStarted(repay);
    }

    @Test
    public void repaysTheHomeCardsInstalmentWithACoupon() throws Exception {
        String mobile = repaying();
        long coupon = office("addCoupon?mobileNumber=" + mobile + "&value=100").getAsJsonObject("body").get("id").getAsLong();
        JsonObject first = office("user?mobileNumber=" + mobile).getAsJsonObject("body").getAsJsonArray("orders").get(0).getAsJsonObject()
                .getAsJsonArray("insts").get(0).getAsJsonObject();

        RepaymentActivity repay = repayFromHome(open(MainActivity.class, null));
        waitFor(() -> text(repay, R.id.tv_available_amount).equals("1 disponibles"));
        assertEquals("$1,030.00", text(repay, R.id.tv_repay_amount));
        assertEquals(DateTimeFormatter.ofPattern("dd/MM/yyyy").format(Instant.ofEpochMilli(first.get("due").getAsLong()).atZone(ZoneId.of("America/Mexico_City"))),
                text(repay, R.id.tv_repay_date));
        assertEquals("Faltan 15 días", text(repay, R.id.tv_remain_days));
        assertEquals("Saldo total pendiente: $2,045.00", text(repay, R.id.tv_tip_repayment_notification));

        tap(repay.findViewById(R.id.ll_coupon));
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView coupons = dialog.findViewById(R.id.rv_coupon);
        assertEquals("Cupón de $100.00|", texts(coupons, R.id.tv_coupon_name));
        assertEquals("-$100.00|", texts(coupons, R.id.tv_coupon_amount));
        tap(coupons.getChildAt(0));
        assertEquals("-$100.00", text(repay, R.id.tv_available_amount));
        assertEquals("$930.00", text(repay, R.id.tv_final_repay_amount));

        Intent methods = confirm(repay);
        JsonObject pending = office("user?mobileNumber=" + mobile).getAsJsonObject("body").getAsJsonObject("pending");
        assertEquals(new BigDecimal("1030.00"), pending.get("amount").getAsBigDecimal());
        assertEquals(String.valueOf(coupon), pending.get("couponId").getAsString());

        RepaymentMethodActivity method = open(RepaymentMethodActivity.class, methods);
        RecyclerView ways = method.findViewById(R.id.rcl_repay_way);
        assertEquals("Transferencia SPEI|Pago en OXXO|", texts(ways, R.id.tv_repay_card_description));
        String code = texts(ways.getChildAt(0), R.id.tv_repay_code).replace("|", "");
        assertTrue(code, code.matches("\\d{4}( \\d{4}){3} \\d{2}"));
        ShadowToast.reset();
        tap(ways.getChildAt(0).findViewById(R.id.tv_copy));
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code.replace(" ", ""), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copiado al portapapeles", message(method));

        tap(ways.getChildAt(1).findViewById(R.id.v_repayment_method_with_barcode_button));
        assertEquals(backend.url() + "webview/repay/OXXO?amount=930.00", nextStarted(method).getStringExtra("url"));
        assertEquals("100", office("pay?mobileNumber=" + mobile + "&channel=OXXO").getAsJsonObject("body").get("deduction").getAsString());
    }

    @Test
    public void repaysAnInstalmentOfTheListWithoutCoupons() throws Exception {
        String mobile = repaying();
        JsonObject first = office("user?mobileNumber=" + mobile).getAsJsonObject("body").getAsJsonArray("orders").get(0).getAsJsonObject()
                .getAsJsonArray("insts").get(0).getAsJsonObject();
        InstalmentInfo instalment = new InstalmentInfo();
        instalment.index = 1;
        instalment.unpaidAmount = first.get("principal").getAsBigDecimal().add(first.get("interest").getAsBigDecimal());
        instalment.billingDate = first.get("due").getAsLong();
        instalment.timeToBillingDesc = "Faltan 15 días";
        CashLoanOrder order = new CashLoanOrder();
        order.instalmentList = new ArrayList<>();
        order.instalmentList.add(instalment);

        MainActivity main = open(MainActivity.class, null);
        // as the instalment list's repay button starts it
        RepaymentActivity.startEasyCashRepaymentActivity(main, order, true, instalment.index, "Tu primer pago");
        RepaymentActivity repay = open(RepaymentActivity.class, nextStarted(main));
        waitFor(() -> text(repay, R.id.tv_available_amount).equals("No disponible"));
        assertEquals("$1,030.00", text(repay, R.id.tv_repay_amount));
        assertEquals(FormatUtil.formatDate(instalment.billingDate), text(repay, R.id.tv_repay_date));
        assertEquals("Tu primer pago", text(repay, R.id.tv_tip_repayment_notification));
        assertFalse(repay.findViewById(R.id.ll_coupon).isClickable());
        assertEquals(View.GONE, repay.findViewById(R.id.ll_final_repay_amount).getVisibility());

        RepaymentMethodActivity method = open(RepaymentMethodActivity.class, confirm(repay));
        JsonObject pending = office("user?mobileNumber=" + mobile).getAsJsonObject("body").getAsJsonObject("pending");
        assertEquals(new BigDecimal("1030.00"), pending.get("amount").getAsBigDecimal());
        assertNull(pending.get("couponId"));
        RecyclerView ways = method.findViewById(R.id.rcl_repay_way);
        tap(ways.getChildAt(0).findViewById(R.id.v_repayment_method_with_barcode_button));
        assertEquals(backend.url() + "webview/repay/SPEI?amount=1030.00", nextStarted(method).getStringExtra("url"));
    }

    @Test
    public void showsTheServersRefusals() throws Exception {
        String mobile = repaying();
        // opened without an order, as the debug tool's screen list does, the screen closes
        assertTrue(open(RepaymentActivity.class, null).isFinishing());
        MainActivity main = open(MainActivity.class, null);
        waitFor(() -> main.findViewById(R.id.btn_apply) != null);
        tap(main.findViewById(R.id.btn_apply));
        Intent fromCard = nextStarted(main);
        office("pay?mobileNumber=" + mobile + "&amount=500");

        // the card's amount is out of date: no coupons, and the confirmation is refused
        RepaymentActivity repay = open(RepaymentActivity.class, fromCard);
        waitFor(() -> text(repay, R.id.tv_available_amount).equals("No disponible"));
        assertEquals("El monto no coincide con tu pago actual de $530.00", message(repay));
        ShadowToast.reset();
        tap(repay.findViewById(R.id.btn_confirm));
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
        assertNull(nextStarted(repay));
        assertEquals("El monto no coincide con tu pago actual de $530.00", message(repay));

        // back from the repay page after the loan was paid off: the accounts are asked again and refused
        RepaymentActivity current = repayFromHome(open(MainActivity.class, null));
        waitFor(() -> text(current, R.id.tv_available_amount).equals("No disponible"));
        assertEquals("$530.00", text(current, R.id.tv_repay_amount));
        ActivityController<RepaymentMethodActivity> method = Robolectric.buildActivity(RepaymentMethodActivity.class, confirm(current)).setup();
        office("pay?mobileNumber=" + mobile);
        office("pay?mobileNumber=" + mobile);
        method.pause().stop().restart().start().resume();
        waitFor(() -> "No tienes pagos pendientes".equals(message(method.get())));
    }
}
