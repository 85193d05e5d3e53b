package com.lanvano.credmex.home;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;


import com.lanvano.credmex.AppTestCase;
import com.lanvano.credmex.R;
import com.lanvano.credmex.activity.MainActivity;
import com.lanvano.credmex.activity.UserLoginActivity;
import com.lanvano.credmex.fragment.HomeFragment;
import com.lanvano.credmex.models.HomeStatus;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Users made through the backend's own API (the steps before the screens under test) and logged in through the app. */
abstract class HomeSupport extends AppTestCase {
    private static int users;
    private String token;

    private String api(String path, String type, byte[] data) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + "api/" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", type);
        if (token != null) c.setRequestProperty("Cookie", "userToken=" + token);
        try (OutputStream o = c.getOutputStream()) { o.write(data); }
        String cookie = c.getHeaderField("Set-Cookie");
        if (cookie != null) token = cookie.substring(10, cookie.indexOf(';'));
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, StandardCharsets.UTF_8.name())) {
            String out = s.useDelimiter("\\A").next();
            assertTrue(out, out.contains("\"code\":0"));
            return body(out);
        }
    }

    private String api(String path, String json) throws Exception {
        return api(path, "application/json", json.getBytes(StandardCharsets.UTF_8));
    }

    private static String body(String out) {
        return out.replaceAll(".*\"body\":\"([^\"]*)\".*", "$1");
    }

    /** A registered user (password secreto1); with apply, Ana Gómez with every step sent and the loan applied for. */
    String user(boolean apply) throws Exception {
        String mobile = "56" + (10000000 + ++users);
        token = null;
        String captcha = api("user/generateCaptcha", "{}");
        api("user/sendVerificationCode", "{\"mobileNumber\":\"" + mobile + "\",\"purpose\":\"REGISTER\",\"captchaToken\":\"" + captcha
                + "\",\"captcha\":\"" + body(backOffice("captchaCode?token=" + captcha)) + "\"}");
        api("user/register", "{\"mobileNumber\":\"" + mobile + "\",\"password\":\"secreto1\",\"verificationCode\":\""
                + body(backOffice("smsCode?mobileNumber=" + mobile)) + "\"}");
        if (!apply) return mobile;
        String img = api("file/uploadImage", "multipart/form-data; boundary=B", ("--B\r\nContent-Disposition: form-data; name=\"image\"; "
                + "filename=\"a.jpg\"\r\nContent-Type: image/jpeg\r\n\r\n\u00ff\u00d8\u0001\u0002\r\n--B--\r\n").getBytes(StandardCharsets.ISO_8859_1));
        api("auth/submitKyc", "{\"idFrontImage\":\"" + img + "\",\"idBackImage\":\"" + img + "\",\"livingImageList\":[\"" + img
                + "\"],\"givenName\":\"Ana\",\"fatherLastName\":\"Gómez\",\"sex\":\"女\",\"idNo\":\"GOMA900115MDFRRN09\",\"birthday\":\"15/01/1990\"}");
        api("auth/uploadPersonalInformation", "{\"marryStatus\":\"SINGLE\",\"education\":\"BACHELOR\",\"numberOfChildren\":\"0\",\"postCode\":\"03100\","
                + "\"state\":\"Ciudad de México\",\"district\":\"Benito Juárez\",\"street\":\"Del Valle Centro\",\"detailAddress\":\"Calle Pino 12\"}");
        api("auth/uploadContactInfo", "{\"immediateContact\":{\"relationship\":\"PARENTS\",\"name\":\"Eva\",\"mobilePhoneNo\":\"5512345678\"},"
                + "\"secondImmediateContact\":{\"relationship\":\"FRIEND\",\"name\":\"Luis\",\"mobilePhoneNo\":\"5587654321\"}}");
        api("auth/supplementEmergencyContacts", "{\"otherImmediateContacts\":[{\"name\":\"Rosa\",\"mobilePhoneNo\":\"5533334444\"}]}");
        api("auth/uploadEmploymentInfo", "{\"jobType\":\"STUDENT\",\"monthlyIncomeRange\":\"ABOVE_20000\",\"loanInfoIncomeSource\":\"FAMILY\"}");
        api("auth/finishSpiderInfo", "{}");
        api("bank/addBankAccount", "{\"bankAccountType\":\"DEBIT_CARD\",\"cardNumber\":\"4111111111111111\",\"bankCode\":\"002\"}");
        api("bank/uploadBindCardInfo", "{}");
        api("auth/submitCreditsApplication", "{}");
        return mobile;
    }

    /** Logs the user in through the login screen, which closes; then the home screen under it. */
    static ActivityController<MainActivity> logIn(String mobile) throws Exception {
        ActivityController<UserLoginActivity> login = Robolectric.buildActivity(UserLoginActivity.class).setup();
        ((EditText) login.get().findViewById(R.id.et_phone_number)).setText(mobile);
        ((EditText) login.get().findViewById(R.id.et_password)).setText("secreto1");
        tap(login.get(), R.id.btn_login);
        waitFor(login.get()::isFinishing);
        login.pause().stop().destroy();
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    static HomeFragment home(MainActivity main) {
        return (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.fl_container);
    }

    /** Waits for the home to show the status with the card that has the view. */
    static void show(MainActivity main, HomeStatus status, int viewId) throws Exception {
        waitFor(() -> home(main).getHomeStatus() == status && main.findViewById(viewId) != null);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A tap as a user makes it, past the screens' double-tap guard (half a second). */
    static void tap(Activity activity, int id) throws Exception {
        Thread.sleep(501);
        idle();
        activity.findViewById(id).performClick();
    }
}
