package com.lanvano.credmex.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.messaging.RemoteMessage;
import com.lanvano.credmex.R;
import com.lanvano.credmex.activity.MainActivity;
import com.lanvano.credmex.activity.RepaymentActivity;
import com.lanvano.credmex.authentication.activity.UserRegisterStepOneActivity;
import com.lanvano.credmex.models.HomeStatus;
import com.lanvano.credmex.services.MessageReceiverService;
import com.lanvano.credmex.widght.RepaymentRateDetailDialog;
import com.lanvano.supertoolkit.resourcetools.SharedPreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The home screen shows the card for the user's status from the backend. */
public class HomeTest extends HomeSupport {

    @Test
    public void cardFollowsTheLoanAndRefreshesOnPushForegroundAndResume() throws Exception {
        String mobile = user(true);
        ActivityController<MainActivity> home = logIn(mobile);
        MainActivity main = home.get();
        show(main, HomeStatus.IN_REVIEW, R.id.tv_review_title);
        assertEquals("Tu solicitud está en revisión", text(main, R.id.tv_review_title));
        assertEquals("$7,200.00", text(main, R.id.tv_repayment_amount));
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_increase_credit).getVisibility());

        // approved: a push message brings the refresh signal
        backOffice("approve?mobileNumber=" + mobile + "&amount=2000");
        Robolectric.buildService(MessageReceiverService.class).create().get()
                .onMessageReceived(new RemoteMessage.Builder("app@fcm").addData("title", "Préstamo aprobado").build());
        show(main, HomeStatus.WAIT_FOR_PAYOUT, R.id.tv_review_title);
        assertEquals("$1,800.00", text(main, R.id.tv_repayment_amount));

        // paid out: the app comes back to the foreground
        backOffice("payout?mobileNumber=" + mobile);
        home.pause().stop();
        home.restart();
        show(main, HomeStatus.REPAY, R.id.tv_unpaid_amount);
        assertEquals("$1,030.00", text(main, R.id.tv_unpaid_amount));
        assertEquals("Faltan 15 días", text(main, R.id.tv_remaining_days));
        main.findViewById(R.id.btn_apply).performClick();
        assertEquals(RepaymentActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        // repaid: back on the screen, a new loan is offered and the user is asked to rate the app
        backOffice("pay?mobileNumber=" + mobile);
        backOffice("pay?mobileNumber=" + mobile);
        home.resume();
        show(main, HomeStatus.DEFAULT_PRODUCT, R.id.btn_apply);
        Dialog rateUs = ShadowDialog.getLatestDialog();
        assertTrue(rateUs.isShowing());
        rateUs.findViewById(R.id.fl_like).performClick();
        assertFalse(rateUs.isShowing());
        // the review is asked of the Play Store's review service, which this machine lacks: the request stays open
        // behind its loading dialog and the prompt is not marked done
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(SharedPreferenceUtils.getBoolean(app(), "have_rate_us", false));
    }

    @Test
    public void orderDecisionsShowTheirCards() throws Exception {
        String mobile = user(true);
        backOffice("approve?mobileNumber=" + mobile + "&order=confirm");
        ActivityController<MainActivity> home = logIn(mobile);
        MainActivity main = home.get();
        show(main, HomeStatus.WAIT_FOR_USER_CONFIRM, R.id.tv_review_title);
        assertEquals("Confirma tu préstamo", text(main, R.id.tv_review_title));
        assertEquals("$8,180.00", text(main, R.id.tv_repayment_amount));
        tap(main, R.id.iv_repayment_detail);
        assertTrue(ShadowDialog.getLatestDialog() instanceof RepaymentRateDetailDialog);
        ShadowDialog.getLatestDialog().dismiss();

        // the failed payout shows once; then the credit that stays approved
        backOffice("payoutFail?mobileNumber=" + mobile);
        home.pause().resume();
        show(main, HomeStatus.PAYOUT_FAILED, R.id.tv_review_title);
        assertEquals("No pudimos depositar tu préstamo", text(main, R.id.tv_review_title));
        tap(main, R.id.btn_loan);
        show(main, HomeStatus.ACCEPTED, R.id.tv_title);
        assertEquals("¡Tu crédito fue aprobado!", text(main, R.id.tv_title));
        assertEquals("8,000", text(main, R.id.tv_loan_amount));

        // a day later the server reports the approved credit itself: its first showing is the review card
        backOffice("clock?days=1");
        home.pause().resume();
        waitFor(() -> main.findViewById(R.id.tv_review_title) != null);
        assertEquals("Tienes hasta $8,000.00 disponibles", text(main, R.id.tv_review_subtitle));
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_loan).getVisibility());
    }

    @Test
    public void refusedApplicationsShowTheirCards() throws Exception {
        String rejected = user(true), cancelled = user(true);
        backOffice("reject?mobileNumber=" + rejected);
        backOffice("cancel?mobileNumber=" + cancelled);
        ActivityController<MainActivity> home = logIn(rejected);
        show(home.get(), HomeStatus.REJECTED, R.id.tv_title);
        assertEquals("Tu solicitud no fue aprobada", text(home.get(), R.id.tv_title));
        assertEquals(View.GONE, home.get().findViewById(R.id.ll_loan_amount).getVisibility());
        home.pause().stop().destroy();

        home = logIn(cancelled);
        show(home.get(), HomeStatus.CANCELLED, R.id.tv_review_title);
        assertEquals("Tu solicitud fue cancelada", text(home.get(), R.id.tv_review_title));
    }

    @Test
    public void guestsSeeTheOfferOrTheGuestPage() throws Exception {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = home.get();
        show(main, HomeStatus.DEFAULT, R.id.btn_get_money);
        assertEquals("8,000", text(main, R.id.tv_loan_amount));
        main.findViewById(R.id.btn_get_money).performClick();
        assertEquals(UserRegisterStepOneActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        backOffice("guestHomePage?on=true");
        home.pause().resume();
        waitFor(() -> main.findViewById(R.id.web_view) != null);
        assertEquals(backend.url() + "webview/home", shadowOf((WebView) main.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertFalse(((SwipeRefreshLayout) main.findViewById(R.id.srl_refresh)).isEnabled());
    }
}
