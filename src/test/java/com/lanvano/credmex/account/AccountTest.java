package com.lanvano.credmex.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanvano.credmex.AppTestCase;
import com.lanvano.credmex.R;
import com.lanvano.credmex.activity.BindNewBankcardActivity;
import com.lanvano.credmex.activity.ForgetPasswordStepOneActivity;
import com.lanvano.credmex.activity.ForgetPasswordStepTwoActivity;
import com.lanvano.credmex.activity.LaunchActivity;
import com.lanvano.credmex.activity.MainActivity;
import com.lanvano.credmex.activity.UserLoginActivity;
import com.lanvano.credmex.activity.WebViewActivity;
import com.lanvano.credmex.authentication.activity.KYCDocumentActivity;
import com.lanvano.credmex.authentication.activity.UserRegisterStepOneActivity;
import com.lanvano.credmex.authentication.activity.UserRegisterStepTwoActivity;
import com.lanvano.credmex.services.AutoFillSmsService;
import com.lanvano.credmex.widght.pincodeInput.CaptchaDialog;
import com.lanvano.supertoolkit.resourcetools.SharedPreferenceUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Random;
import java.util.Scanner;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

/** Register, log in, forgot password, SMS code autofill. */
@Config(shadows = AccountTest.PhoneSms.class)
public class AccountTest extends AppTestCase {

    /** The phone's SMS service: a token for the app's PendingIntent; an incoming SMS that carries it goes there. */
    @Implements(SmsManager.class)
    public static class PhoneSms extends ShadowSmsManager {
        static String token;
        static PendingIntent callback;

        @Implementation
        protected String createAppSpecificSmsToken(PendingIntent intent) {
            callback = intent;
            return token = Integer.toString(new Random().nextInt(Integer.MAX_VALUE), 36);
        }
    }

    /** No SMS token outstanding; the server does not ask for one. */
    @Before
    public void noSmsToken() throws Exception {
        PhoneSms.token = null;
        body("autoReadSms?on=false");
    }

    /** A backend answer: a back-office call, or an app route called as a test's precondition. */
    private static JsonObject call(String path) throws Exception {
        try (InputStream in = new URL(backend.url() + path).openStream(); Scanner s = new Scanner(in, StandardCharsets.UTF_8.name())) {
            return JsonParser.parseString(s.useDelimiter("\\A").next()).getAsJsonObject();
        }
    }

    private static String body(String backOfficeCall) throws Exception {
        return call("backoffice/" + backOfficeCall).get("body").getAsString();
    }

    /** A user registered before the test. */
    private static void registered(String mobile, String password) throws Exception {
        String token = call("api/user/generateCaptcha").get("body").getAsString();
        call("api/user/sendVerificationCode?purpose=REGISTER&mobileNumber=" + mobile + "&captchaToken=" + token + "&captcha=" + body("captchaCode?token=" + token));
        call("api/user/register?mobileNumber=" + mobile + "&password=" + password + "&verificationCode=" + body("smsCode?mobileNumber=" + mobile));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static void tap(Activity a, int id) throws InterruptedException {
        tap(a.findViewById(id));
    }

    /** A tap as a user makes it, after the last one has settled (the screens drop taps less than 500 ms apart). */
    private static void tap(View v) throws InterruptedException {
        idle();
        Thread.sleep(510);
        v.performClick();
    }

    /** The screen cls once started (passing over what else the app started, as the permission requests). */
    private static Intent started(Activity from, Class<?> cls) throws InterruptedException {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted(from)) != null && next[0].getComponent() != null && next[0].getComponent().getClassName().equals(cls.getName()));
        return next[0];
    }

    private static void waitForToast(String text) throws InterruptedException {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String lastCaptcha;

    /** The code on the last captcha picture the app fetched. */
    private static String shownCaptcha() {
        try {
            return body("captchaCode");
        } catch (Exception e) {
            return "";
        }
    }

    /** A screen's picture captcha: once a new picture is shown, its code typed in. */
    private static void typeCaptcha(Activity a) throws Exception {
        ImageView picture = a.findViewById(R.id.iv_graph_captcha);
        waitFor(() -> picture.getDrawable() != null && !shownCaptcha().equals(lastCaptcha));
        type(a, R.id.et_graph_captcha, lastCaptcha = shownCaptcha());
    }

    /** An SMS arrives; one carrying the app's token goes to its PendingIntent, which starts the autofill service. */
    private static void receiveSms(String text) throws Exception {
        assertTrue(text, PhoneSms.token != null && text.contains(PhoneSms.token));
        shadowOf(app()).clearStartedServices();
        PhoneSms.callback.send(app(), 0, new Intent().putExtra("pdus", new Object[]{pdu(text)}).putExtra("format", "3gpp"));
        Robolectric.buildService(AutoFillSmsService.class, shadowOf(app()).getNextStartedService()).create().startCommand(0, 1);
        PhoneSms.token = null;
    }

    /** A GSM SMS-DELIVER PDU from 5550001234 (no SMSC, UCS-2 text). */
    private static byte[] pdu(String text) {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        byte[] head = {0, 0x04, 10, (byte) 0x81, 0x55, 0x05, 0x10, 0x32, 0x54, 0, 0x08, 0x42, 0x10, 0x10, 0, 0, 0, 0};
        byte[] ud = text.getBytes(StandardCharsets.UTF_16BE);
        o.write(head, 0, head.length);
        o.write(ud.length);
        o.write(ud, 0, ud.length);
        return o.toByteArray();
    }

    @Test
    public void registerFromHomeThenKyc() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> main.get().findViewById(R.id.btn_get_money) != null);
        tap(main.get(), R.id.btn_get_money);
        UserRegisterStepOneActivity one = open(UserRegisterStepOneActivity.class, started(main.get(), UserRegisterStepOneActivity.class));
        type(one, R.id.et_phone_number, "5511110001");
        typeCaptcha(one);
        assertFalse(one.findViewById(R.id.btn_get_otp).isEnabled());
        tap(one, R.id.cb_read_protocol);
        assertTrue(one.findViewById(R.id.btn_get_otp).isEnabled());
        tap(one, R.id.btn_get_otp);

        UserRegisterStepTwoActivity two = open(UserRegisterStepTwoActivity.class, started(one, UserRegisterStepTwoActivity.class));
        String code = body("smsCode?mobileNumber=5511110001");
        assertEquals("Tu código de verificación es: " + code, body("smsText?mobileNumber=5511110001"));
        type(two, R.id.civ_verification_code, code);
        type(two, R.id.et_password, "secreto1");
        tap(two, R.id.btn_register);
        waitFor(two::isFinishing);
        assertTrue(one.isFinishing());
        assertTrue(two.userSession.isLoggedIn());
        assertEquals("5511110001", SharedPreferenceUtils.getString(app(), "userMobile", ""));
        assertEquals("5511110001", call("backoffice/user?mobileNumber=5511110001").getAsJsonObject("body").get("mobile").getAsString());

        // back home, now logged in: the loan card leads into the KYC steps
        main.pause().resume();
        waitFor(() -> main.get().findViewById(R.id.btn_apply) != null);
        tap(main.get(), R.id.btn_apply);
        Dialog auth = ShadowDialog.getLatestDialog();
        assertEquals(main.get().getString(R.string.auth_confirm_message), ((TextView) auth.findViewById(R.id.tv_content)).getText().toString());
        tap(auth.findViewById(R.id.btn_ok));
        started(main.get(), KYCDocumentActivity.class);
    }

    @Test
    public void registerErrorsShowTheServersMessage() throws Exception {
        registered("5511110011", "secreto1");
        UserRegisterStepOneActivity one = open(UserRegisterStepOneActivity.class, null);
        tap(one, R.id.cb_read_protocol);
        type(one, R.id.et_phone_number, "5511110011");
        typeCaptcha(one);
        String captcha = text(one, R.id.et_graph_captcha);
        tap(one, R.id.btn_get_otp);
        waitForToast("Este número ya está registrado");
        assertEquals(captcha, text(one, R.id.et_graph_captcha));

        // a wrong picture code: the code is cleared and a new picture comes
        type(one, R.id.et_phone_number, "5511110012");
        type(one, R.id.et_graph_captcha, captcha.equals("AAAA") ? "BBBB" : "AAAA");
        tap(one, R.id.btn_get_otp);
        waitForToast("El código de la imagen es incorrecto");
        assertEquals("", text(one, R.id.et_graph_captcha));

        typeCaptcha(one);
        tap(one, R.id.btn_get_otp);
        UserRegisterStepTwoActivity two = open(UserRegisterStepTwoActivity.class, started(one, UserRegisterStepTwoActivity.class));
        String code = body("smsCode?mobileNumber=5511110012");
        type(two, R.id.civ_verification_code, code.substring(1) + (code.charAt(0) == '0' ? '1' : '0'));
        type(two, R.id.et_password, "secreto1");
        tap(two, R.id.btn_register);
        waitForToast("El código de verificación es incorrecto o expiró");
        assertFalse(two.isFinishing());
        assertFalse(two.userSession.isLoggedIn());
    }

    @Test
    public void loginFromHome() throws Exception {
        registered("5511110002", "secreto2");
        SharedPreferenceUtils.putString(app(), "userMobile", "5511110002");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> main.get().findViewById(R.id.btn_get_money) != null);
        tap(main.get(), R.id.btn_get_money);
        UserLoginActivity login = open(UserLoginActivity.class, started(main.get(), UserLoginActivity.class));
        assertEquals("5511110002", text(login, R.id.et_phone_number));
        type(login, R.id.et_password, "secreto2");
        tap(login, R.id.btn_login);
        waitFor(login::isFinishing);
        assertTrue(login.userSession.isLoggedIn());
        assertEquals("5511110002", login.userSession.getUser().mobileNumber);
        assertFalse(main.get().isFinishing());
    }

    @Test
    public void loginChecksErrorsAndLinks() throws Exception {
        registered("5511110021", "secreto1");
        UserLoginActivity login = open(UserLoginActivity.class, null);
        type(login, R.id.et_phone_number, "551111002");
        type(login, R.id.et_password, "secreto1");
        assertFalse(login.findViewById(R.id.btn_login).isEnabled());
        type(login, R.id.et_phone_number, "5511110021");
        type(login, R.id.et_password, "12345");
        assertFalse(login.findViewById(R.id.btn_login).isEnabled());
        type(login, R.id.et_password, "secreto9");
        assertTrue(login.findViewById(R.id.btn_login).isEnabled());
        tap(login, R.id.btn_login);
        waitForToast("Número o contraseña incorrectos");
        assertFalse(login.isFinishing());
        assertFalse(login.userSession.isLoggedIn());

        tap(login, R.id.tv_registration);
        started(login, UserRegisterStepOneActivity.class);
        tap(login, R.id.tv_forget_password);
        Intent forget = started(login, ForgetPasswordStepOneActivity.class);
        assertEquals("5511110021", forget.getStringExtra("phoneNumberValue"));
    }

    @Test
    public void loginGoesToTheRoutedPage() throws Exception {
        registered("5511110031", "secreto1");
        String page = backend.url() + "webview/message";
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                MainActivity.IntentBuilder.create(app()).setRedirectUrl(page).build()).setup();
        UserLoginActivity login = open(UserLoginActivity.class, started(main.get(), UserLoginActivity.class));
        type(login, R.id.et_phone_number, "5511110031");
        type(login, R.id.et_password, "secreto1");
        tap(login, R.id.btn_login);
        waitFor(login::isFinishing);
        assertEquals(page, started(login, WebViewActivity.class).getStringExtra("url"));
    }

    @Test
    public void forgotPasswordFromLogin() throws Exception {
        registered("5511110041", "viejo123");
        UserLoginActivity login = open(UserLoginActivity.class, null);
        type(login, R.id.et_phone_number, "5511110041");
        tap(login, R.id.tv_forget_password);
        Intent toOne = started(login, ForgetPasswordStepOneActivity.class);
        ForgetPasswordStepOneActivity one = open(ForgetPasswordStepOneActivity.class, toOne);
        assertEquals("5511110041", text(one, R.id.et_phone_number));
        typeCaptcha(one);
        tap(one, R.id.btn_next_step);
        Intent toTwo = started(one, ForgetPasswordStepTwoActivity.class);
        ForgetPasswordStepTwoActivity two = open(ForgetPasswordStepTwoActivity.class, toTwo);
        type(two, R.id.civ_verification_code, body("smsCode?mobileNumber=5511110041&purpose=FORGET_PASSWORD"));
        type(two, R.id.et_password, "nuevo456");
        tap(two, R.id.btn_finish_set_password);
        waitFor(two::isFinishing);
        assertEquals(two.getString(R.string.modify_success), ShadowToast.getTextOfLatestToast());
        assertTrue(two.userSession.isLoggedIn());

        // the result goes back: both screens close, and so does the login screen
        shadowOf(one).receiveResult(toTwo, shadowOf(two).getResultCode(), null);
        assertTrue(one.isFinishing());
        assertTrue(login.isFinishing());

        UserLoginActivity again = open(UserLoginActivity.class, null);
        assertEquals("5511110041", text(again, R.id.et_phone_number));
        type(again, R.id.et_password, "viejo123");
        tap(again, R.id.btn_login);
        waitForToast("Número o contraseña incorrectos");
        type(again, R.id.et_password, "nuevo456");
        tap(again, R.id.btn_login);
        waitFor(again::isFinishing);
    }

    @Test
    public void forgotPasswordErrors() throws Exception {
        ForgetPasswordStepOneActivity one = open(ForgetPasswordStepOneActivity.class, null);
        type(one, R.id.et_phone_number, "5511110051");
        typeCaptcha(one);
        tap(one, R.id.btn_next_step);
        waitForToast("Este número no está registrado");
        assertEquals("", text(one, R.id.et_graph_captcha));

        registered("5511110052", "viejo123");
        type(one, R.id.et_phone_number, "5511110052");
        typeCaptcha(one);
        tap(one, R.id.btn_next_step);
        ForgetPasswordStepTwoActivity two = open(ForgetPasswordStepTwoActivity.class, started(one, ForgetPasswordStepTwoActivity.class));
        String code = body("smsCode?mobileNumber=5511110052&purpose=FORGET_PASSWORD");
        type(two, R.id.civ_verification_code, code);
        type(two, R.id.et_password, "abc");
        assertTrue(two.findViewById(R.id.btn_finish_set_password).isEnabled());
        tap(two, R.id.btn_finish_set_password);
        assertEquals(two.getString(R.string.tip_password_at_least_six_digits), ShadowToast.getTextOfLatestToast());
        type(two, R.id.civ_verification_code, code.substring(1) + (code.charAt(0) == '0' ? '1' : '0'));
        type(two, R.id.et_password, "nuevo456");
        tap(two, R.id.btn_finish_set_password);
        waitForToast("El código de verificación es incorrecto o expiró");
        assertFalse(two.isFinishing());
    }

    @Test
    public void smsCodeFillsTheOpenScreen() throws Exception {
        // the server asks for the SMS token; the app, started before, reads that at its start
        body("autoReadSms?on=true");
        SharedPreferenceUtils.putInt(app(), "startAppCount", 1);
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        waitFor(() -> launch.userSession.getConfig().autoReadSmsVerificationCode);

        UserRegisterStepOneActivity one = open(UserRegisterStepOneActivity.class, null);
        tap(one, R.id.cb_read_protocol);
        type(one, R.id.et_phone_number, "5511110061");
        typeCaptcha(one);
        tap(one, R.id.btn_get_otp);
        UserRegisterStepTwoActivity two = open(UserRegisterStepTwoActivity.class, started(one, UserRegisterStepTwoActivity.class));
        receiveSms(body("smsText?mobileNumber=5511110061"));
        assertEquals(body("smsCode?mobileNumber=5511110061"), text(two, R.id.civ_verification_code));
        type(two, R.id.et_password, "secreto1");
        tap(two, R.id.btn_register);
        waitFor(two::isFinishing);

        ForgetPasswordStepOneActivity forget = open(ForgetPasswordStepOneActivity.class, null);
        type(forget, R.id.et_phone_number, "5511110061");
        typeCaptcha(forget);
        tap(forget, R.id.btn_next_step);
        ForgetPasswordStepTwoActivity reset = open(ForgetPasswordStepTwoActivity.class, started(forget, ForgetPasswordStepTwoActivity.class));
        receiveSms(body("smsText?mobileNumber=5511110061"));
        assertEquals(body("smsCode?mobileNumber=5511110061&purpose=FORGET_PASSWORD"), text(reset, R.id.civ_verification_code));

        // logged in since registering: a new bank card's code asked through the picture captcha
        BindNewBankcardActivity card = open(BindNewBankcardActivity.class, null);
        tap(card, R.id.rtcdb_get_verification_code);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CaptchaDialog && ((ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.iv_graph_captcha)).getDrawable() != null);
        Dialog captcha = ShadowDialog.getLatestDialog();
        for (char c : shownCaptcha().toCharArray()) ((TextView) captcha.findViewById(R.id.input)).append(String.valueOf(c));
        waitFor(() -> !captcha.isShowing());
        receiveSms(body("smsText?mobileNumber=5511110061"));
        assertEquals(body("smsCode?mobileNumber=5511110061&purpose=BANK"), text(card, R.id.civ_verification_code));
    }
}
