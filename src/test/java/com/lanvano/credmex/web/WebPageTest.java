package com.lanvano.credmex.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvano.credmex.AppTestCase;
import com.lanvano.credmex.R;
import com.lanvano.credmex.activity.CouponActivity;
import com.lanvano.credmex.activity.MainActivity;
import com.lanvano.credmex.activity.PersonalCenterActivity;
import com.lanvano.credmex.activity.UserLoginActivity;
import com.lanvano.credmex.activity.WebViewActivity;
import com.lanvano.credmex.authentication.extrainfo.ExtraDataActivity;
import com.lanvano.credmex.widght.ConfirmDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The app's web pages, from the web server the setting names; the web view renders nothing here, the tests play its part. */
public class WebPageTest extends AppTestCase {
    private static int users;

    /** An HTTP call (as the web view makes it, or the user's steps before the screens under test): the answer. */
    private static String http(String url, String cookie, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (cookie != null) c.setRequestProperty("Cookie", cookie);
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream o = c.getOutputStream()) { o.write(json.getBytes(StandardCharsets.UTF_8)); }
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, StandardCharsets.UTF_8.name())) {
            return s.useDelimiter("\\A").next();
        }
    }

    /** A registered user, logged in in the app through the login screen; returns the mobile number. */
    private String loggedIn() throws Exception {
        String mobile = "56" + (10000000 + ++users);
        register(mobile);
        UserLoginActivity login = loginScreen(mobile);
        login.findViewById(R.id.btn_login).performClick();
        waitFor(login::isFinishing);
        return mobile;
    }

    private static String title(String page) { return page.replaceAll("(?s).*<title>(.*)</title>.*", "$1"); }

    private static boolean loading() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing();
    }

    /** The web view has loaded its page. */
    private static void pageLoaded(WebView view) {
        shadowOf(view).getWebViewClient().onPageFinished(view, view.getUrl());
    }

    private static WebViewActivity openPage(String url) {
        return open(WebViewActivity.class, new Intent(app(), WebViewActivity.class).putExtra("url", url));
    }

    @Test
    public void profileAndHelpCentreFromPersonalCentre() throws Exception {
        String mobile = loggedIn();
        PersonalCenterActivity centre = open(PersonalCenterActivity.class, null);
        centre.findViewById(R.id.tv_user_center).performClick();
        WebViewActivity web = open(WebViewActivity.class, nextStarted(centre));
        WebView view = web.getWebView();
        String url = shadowOf(view).getLastLoadedUrl();
        assertEquals(backend.url() + "webview/profile", url);
        assertTrue(view.getSettings().getUserAgentString(), view.getSettings().getUserAgentString().startsWith("CredMexMozilla/"));
        assertTrue(loading());

        // the web server answers the page with the app's session (the cookie the screen gave the web view)
        String page = http(url, CookieManager.getInstance().getCookie(url), null);
        assertTrue(page, page.contains(mobile));
        pageLoaded(view);
        shadowOf(view).getWebChromeClient().onReceivedTitle(view, title(page));
        assertEquals("Mi perfil", ((TextView) web.findViewById(R.id.tv_toolbar_title)).getText().toString());
        assertFalse(loading());
        assertEquals(View.GONE, web.findViewById(R.id.ll_error_content).getVisibility());
        assertEquals("WebViewJavascriptBridge._dispatch(\"goHelpCenter\",null,\"java0\")", shadowOf(view).getLastEvaluatedJavascript());

        // the help centre's links: the phone number to the dialler, the address to a mail app
        WebViewClient client = shadowOf(view).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(view, page.replaceAll("(?s).*href='(tel:[^']*)'.*", "$1")));
        Intent dial = nextStarted(web);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:8001234567", dial.getDataString());
        assertTrue(client.shouldOverrideUrlLoading(view, page.replaceAll("(?s).*href='(mailto:[^']*)'.*", "$1")));
        Intent chooser = nextStarted(web);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("ayuda@prestamos.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    public void titlesAndLinksByScheme() throws Exception {
        String url = backend.url() + "webview/static-agreement/CREDMEX_PRIVACY_POLICY?isAgreementTemplate=true";
        WebViewActivity web = openPage(url);
        WebView view = web.getWebView();
        WebViewClient client = shadowOf(view).getWebViewClient();
        // the page's title; a page of the web server's domain without one keeps it
        TextView title = web.findViewById(R.id.tv_toolbar_title);
        shadowOf(view).getWebChromeClient().onReceivedTitle(view, title(http(url, null, null)));
        assertEquals("Aviso de privacidad", title.getText().toString());
        shadowOf(view).getWebChromeClient().onReceivedTitle(view, "");
        assertEquals("Aviso de privacidad", title.getText().toString());
        // the web view itself loads web links, the bridge's yy:// calls and a mailto: without a valid address
        assertFalse(client.shouldOverrideUrlLoading(view, "https://www.gob.mx/condusef"));
        assertTrue(client.shouldOverrideUrlLoading(view, "yy://__QUEUE_MESSAGE__/"));
        assertFalse(client.shouldOverrideUrlLoading(view, "mailto:ayuda"));
        // any other scheme goes to Android 300 ms later
        assertTrue(client.shouldOverrideUrlLoading(view, "whatsapp://send?phone=528001234567"));
        assertNull(nextStarted(web));
        ShadowLooper.idleMainLooper(299, TimeUnit.MILLISECONDS);
        assertNull(nextStarted(web));
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        Intent other = nextStarted(web);
        assertEquals(Intent.ACTION_VIEW, other.getAction());
        assertEquals("whatsapp://send?phone=528001234567", other.getDataString());
    }

    private static WebResourceRequest request(String url, boolean mainFrame) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        };
    }

    private static WebResourceError error(int code) {
        return new WebResourceError() {
            public int getErrorCode() { return code; }
            public CharSequence getDescription() { return "net::ERR_CONNECTION_REFUSED"; }
        };
    }

    @Test
    public void errorPageAndRetry() {
        String url = backend.url() + "webview/repay/OXXO?amount=420.00";
        WebViewActivity web = openPage(url);
        WebView view = web.getWebView();
        WebViewClient client = shadowOf(view).getWebViewClient();
        View errorPage = web.findViewById(R.id.ll_error_content);
        // a picture from another site fails while online: the page still shows
        client.onReceivedError(view, request("https://cdn.example/logo.png", false), error(WebViewClient.ERROR_CONNECT));
        pageLoaded(view);
        assertEquals(View.GONE, errorPage.getVisibility());
        assertEquals(View.VISIBLE, view.getVisibility());
        // the page itself fails: the error page, loading closed
        web.findViewById(R.id.btn_retry).performClick();
        assertTrue(loading());
        client.onReceivedError(view, request(url, true), error(WebViewClient.ERROR_CONNECT));
        assertFalse(loading());
        pageLoaded(view);
        assertEquals(View.VISIBLE, errorPage.getVisibility());
        assertEquals(View.GONE, view.getVisibility());
        // retry loads the page again
        web.findViewById(R.id.btn_retry).performClick();
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
        assertTrue(loading());
        pageLoaded(view);
        assertEquals(View.GONE, errorPage.getVisibility());
        assertEquals(View.VISIBLE, view.getVisibility());
        // the server answers the page with an HTTP error
        client.onReceivedHttpError(view, request(url, true), new WebResourceResponse("text/html", "utf-8", 404, "Not Found", null, null));
        pageLoaded(view);
        assertEquals(View.VISIBLE, errorPage.getVisibility());
    }

    private static SslErrorHandler handler(List<String> answers) {
        return new SslErrorHandler() {
            @Override public void proceed() { answers.add("proceed"); }
            @Override public void cancel() { answers.add("cancel"); }
        };
    }

    @Test
    public void sslErrorsAskOncePerSite() throws Exception {
        WebViewActivity web = openPage("https://imss.example/semanas-cotizadas");
        WebView view = web.getWebView();
        WebViewClient client = shadowOf(view).getWebViewClient();
        List<String> answers = new ArrayList<>();
        SslErrorHandler handler = handler(answers);
        SslError error = new SslError(SslError.SSL_UNTRUSTED, new SslCertificate("imss.example", "CA desconocida", "01/01/2020", "01/01/2030"), view.getUrl());
        client.onReceivedSslError(view, handler, error);
        ConfirmDialog warning = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        assertEquals("Advertencia de seguridad", ((TextView) warning.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("El certificado de seguridad de esta página no es válido. ¿Deseas continuar?", ((TextView) warning.findViewById(R.id.tv_message)).getText().toString());
        warning.findViewById(R.id.tv_cancel).performClick();
        assertEquals(List.of("cancel"), answers);
        assertFalse(warning.isShowing());

        Thread.sleep(510); // the dialog's buttons ignore a tap within 500 ms of the last one
        client.onReceivedSslError(view, handler, error);
        warning = (ConfirmDialog) ShadowDialog.getLatestDialog();
        warning.findViewById(R.id.tv_confirm).performClick();
        assertEquals(List.of("cancel", "proceed"), answers);
        assertFalse(warning.isShowing());
        // the site the user trusted goes on without asking again
        client.onReceivedSslError(view, handler, error);
        assertEquals(List.of("cancel", "proceed", "proceed"), answers);
        assertEquals(warning, ShadowDialog.getLatestDialog());
    }

    @Test
    public void dataSourcePageAnswersThroughTheBridge() throws Exception {
        String mobile = loggedIn();
        ExtraDataActivity extra = open(ExtraDataActivity.class, null);
        RecyclerView optional = extra.findViewById(R.id.rv_extra_data_optional);
        waitFor(() -> optional.getChildCount() > 0);
        Thread.sleep(510); // the row drops a tap within 500 ms (real time) of the last one, the login's
        optional.getChildAt(0).findViewById(R.id.rl_extra_item).performClick();
        WebViewActivity web = open(WebViewActivity.class, nextStarted(extra));
        WebView view = web.getWebView();
        String url = shadowOf(view).getLastLoadedUrl();
        assertEquals(backend.url() + "webview/spider/IMSS", url);
        String page = http(url, CookieManager.getInstance().getCookie(url), null);
        pageLoaded(view);

        // the page script runs on the web view's own thread: it shows and hides the loading dialog, and reports the task
        Object loadingBridge = shadowOf(view).getJavascriptInterface("JavaScriptInterface");
        Object bridge = shadowOf(view).getJavascriptInterface("BridgeNative");
        String taskId = page.replaceAll("(?s).*callHandler\\('spiderWebSuccess','([^']*)'\\).*", "$1");
        Thread script = new Thread(() -> {
            try {
                loadingBridge.getClass().getMethod("showLoadingDialog").invoke(loadingBridge);
            } catch (Exception e) { throw new RuntimeException(e); }
        });
        script.start();
        script.join();
        waitFor(WebPageTest::loading);
        script = new Thread(() -> {
            try {
                loadingBridge.getClass().getMethod("dismissLoadingDialog").invoke(loadingBridge);
                bridge.getClass().getMethod("call", String.class, String.class, String.class).invoke(bridge, "spiderWebSuccess", taskId, "cb0");
            } catch (Exception e) { throw new RuntimeException(e); }
        });
        script.start();
        script.join();
        waitFor(() -> {
            try {
                return backOffice("user?mobileNumber=" + mobile).contains(taskId);
            } catch (Exception e) { throw new RuntimeException(e); }
        });
        assertTrue(taskId, taskId.startsWith("IMSS-"));
    }

    @Test
    public void backOnAnAuthStepPageAsksFirst() throws Exception {
        Activity step = Robolectric.buildActivity(Activity.class).setup().get();
        WebViewActivity.startECWebViewActivity(step, backend.url() + "webview/credit-risk-score?isAgreementTemplate=true", true);
        WebViewActivity web = open(WebViewActivity.class, nextStarted(step));
        WebView view = web.getWebView();
        // back inside the page's own history first
        shadowOf(view).setCanGoBack(true);
        web.onBackPressed();
        assertEquals(1, shadowOf(view).getGoBackInvocations());
        shadowOf(view).setCanGoBack(false);
        web.onBackPressed();
        ConfirmDialog quit = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertEquals("Aviso", ((TextView) quit.findViewById(R.id.tv_title)).getText().toString());
        quit.findViewById(R.id.tv_confirm).performClick();
        assertFalse(web.isFinishing());
        Thread.sleep(510);
        web.onBackPressed();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.tv_cancel).performClick();
        assertTrue(web.isFinishing());
        // another page closes at once
        WebViewActivity other = openPage(backend.url() + "webview/static-agreement/CREDMEX_TERMS_AND_CONDITIONS?isAgreementTemplate=true");
        other.onBackPressed();
        assertTrue(other.isFinishing());
    }

    @Test
    public void guestHomeWebPage() throws Exception {
        backOffice("guestHomePage?on=true");
        try {
            MainActivity main = open(MainActivity.class, null);
            waitFor(() -> main.findViewById(R.id.web_view) != null);
            WebView view = main.findViewById(R.id.web_view);
            String url = shadowOf(view).getLastLoadedUrl();
            assertEquals(backend.url() + "webview/home", url);
            assertTrue(title(http(url, null, null)).startsWith("Préstamos"));
            assertTrue(loading());
            WebViewClient client = shadowOf(view).getWebViewClient();
            View errorPage = ((View) view.getParent()).findViewById(R.id.ll_error_content);
            client.onReceivedError(view, request("https://cdn.example/banner.png", false), error(WebViewClient.ERROR_CONNECT));
            pageLoaded(view);
            assertEquals(View.GONE, errorPage.getVisibility());
            client.onReceivedError(view, request(url, true), error(WebViewClient.ERROR_CONNECT));
            pageLoaded(view);
            assertFalse(loading());
            assertEquals(View.VISIBLE, errorPage.getVisibility());
            assertEquals(View.GONE, view.getVisibility());
            errorPage.findViewById(R.id.btn_retry).performClick();
            assertTrue(loading());
            pageLoaded(view);
            assertEquals(View.GONE, errorPage.getVisibility());
            assertEquals(View.VISIBLE, view.getVisibility());
            // a certificate error: the warning, and the page goes on once the user says so
            List<String> answers = new ArrayList<>();
            client.onReceivedSslError(view, handler(answers), new SslError(SslError.SSL_UNTRUSTED, new SslCertificate("127.0.0.1", "CA desconocida", "01/01/2020", "01/01/2030"), url));
            ConfirmDialog warning = (ConfirmDialog) ShadowDialog.getLatestDialog();
            Thread.sleep(510); // the dialog's buttons ignore a tap within 500 ms of the last one
            warning.findViewById(R.id.tv_confirm).performClick();
            assertEquals(List.of("proceed"), answers);
            assertFalse(warning.isShowing());
        } finally {
            backOffice("guestHomePage?on=false");
        }
    }

    @Test
    public void couponRulesLinkOpensItsPage() throws Exception {
        String mobile = loggedIn();
        backOffice("addCoupon?mobileNumber=" + mobile + "&value=100");
        CouponActivity coupons = open(CouponActivity.class, null);
        RecyclerView list = coupons.findViewById(R.id.rv_coupon);
        waitFor(() -> list.getChildCount() > 0);
        list.getChildAt(0).findViewById(R.id.tv_view_rule).performClick();
        WebView rules = ShadowDialog.getLatestDialog().findViewById(R.id.mkdv_content);
        String link = shadowOf(rules).getLastLoadDataWithBaseURL().data.replaceAll("(?s).*<a href=\"([^\"]*)\".*", "$1");
        assertTrue(shadowOf(rules).getWebViewClient().shouldOverrideUrlLoading(rules, link));
        WebViewActivity web = open(WebViewActivity.class, nextStarted(coupons));
        String url = shadowOf(web.getWebView()).getLastLoadedUrl();
        assertEquals(backend.url() + "webview/static-text/CREDMEX_COUPON_INTRODUCTION?isAgreementTemplate=true", url);
        assertEquals("Cómo usar tus cupones", title(http(url, null, null)));
    }
}
