package com.lanvano.credmex.repay;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanvano.credmex.AppTestCase;
import com.lanvano.credmex.CredMexApplication;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import org.robolectric.shadows.ShadowToast;

/** Users made on the backend replacement as the app's earlier screens would make them, then logged in in the app. */
abstract class RepayTestCase extends AppTestCase {
    private static int users;
    private String token;

    /** Calls the backend as the user, outside the app (the steps before the screens under test). */
    private String post(String path, String type, byte[] body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", type);
        if (token != null) c.setRequestProperty("Cookie", "userToken=" + token);
        try (OutputStream o = c.getOutputStream()) { o.write(body); }
        String cookie = c.getHeaderField("Set-Cookie");
        if (cookie != null) token = cookie.substring("userToken=".length(), cookie.indexOf(';'));
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, StandardCharsets.UTF_8.name())) {
            String out = s.useDelimiter("\\A").next();
            assertTrue(out, out.contains("\"code\":0"));
            return out;
        }
    }

    String post(String path, String json) throws Exception {
        return post(path, "application/json", json.getBytes(StandardCharsets.UTF_8));
    }

    /** The body of a back-office answer. */
    static JsonObject office(String call) throws Exception {
        return JsonParser.parseString(backOffice(call)).getAsJsonObject();
    }

    private static String bodyText(String answer) {
        return JsonParser.parseString(answer).getAsJsonObject().get("body").getAsString();
    }

    /** A registered user, logged in in the app through its own API client; returns the mobile number. */
    String registered() throws Exception {
        String mobile = "55" + (20000000 + ++users), pw = "secreto1";
        String captcha = bodyText(post("api/user/generateCaptcha", "{}"));
        post("api/user/sendVerificationCode", "{\"mobileNumber\":\"" + mobile + "\",\"purpose\":\"REGISTER\",\"captchaToken\":\"" + captcha
                + "\",\"captcha\":\"" + bodyText(backOffice("captchaCode?token=" + captcha)) + "\"}");
        post("api/user/register", "{\"mobileNumber\":\"" + mobile + "\",\"password\":\"" + pw + "\",\"verificationCode\":\""
                + bodyText(backOffice("smsCode?mobileNumber=" + mobile)) + "\"}");
        login(mobile, pw);
        return mobile;
    }

    /** Logs in through the app's own API client, which keeps the session cookie. */
    static void login(String mobile, String pw) throws Exception {
        boolean[] in = {false};
        ((CredMexApplication) app()).apiHelper.create().login(mobile, pw, "robolectric").subscribe(r -> in[0] = r.isSuccessful());
        waitFor(() -> in[0]);
    }

    /** The password is reset from another phone to "secreto2", which ends the app's session on the server. */
    void resetElsewhere(String mobile) throws Exception {
        String captcha = bodyText(post("api/user/generateCaptcha", "{}"));
        post("api/user/sendVerificationCode", "{\"mobileNumber\":\"" + mobile + "\",\"purpose\":\"FORGET_PASSWORD\",\"captchaToken\":\"" + captcha
                + "\",\"captcha\":\"" + bodyText(backOffice("captchaCode?token=" + captcha)) + "\"}");
        post("api/user/resetPassword", "{\"mobileNumber\":\"" + mobile + "\",\"password\":\"secreto2\",\"verificationCode\":\""
                + bodyText(backOffice("smsCode?mobileNumber=" + mobile + "&purpose=FORGET_PASSWORD")) + "\"}");
    }

    /** A registered user whose every KYC step is sent and whose application is in review. */
    String inReview() throws Exception {
        String mobile = stepsSent();
        post("api/auth/submitCreditsApplication", "{}");
        return mobile;
    }

    /** A registered user whose every KYC step is sent, the application not yet. */
    String stepsSent() throws Exception {
        String mobile = registered();
        byte[] head = "--b\r\nContent-Disposition: form-data; name=\"image\"; filename=\"a.jpg\"\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        byte[] part = new byte[head.length + 11];
        System.arraycopy(head, 0, part, 0, head.length);
        System.arraycopy(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, '\r', '\n', '-', '-', 'b', '-', '-'}, 0, part, head.length, 11);
        String img = bodyText(post("api/file/uploadImage", "multipart/form-data; boundary=b", part));
        post("api/auth/submitKyc", "{\"idFrontImage\":\"" + img + "\",\"idBackImage\":\"" + img + "\",\"livingImageList\":[\"" + img
                + "\"],\"givenName\":\"Ana\",\"fatherLastName\":\"Gómez\",\"sex\":\"女\",\"idNo\":\"GOMA900115MDFRRN09\",\"birthday\":\"15/01/1990\"}");
        post("api/auth/uploadPersonalInformation", "{\"marryStatus\":\"SINGLE\",\"education\":\"BACHELOR\",\"numberOfChildren\":\"0\",\"postCode\":\"03100\","
                + "\"state\":\"Ciudad de México\",\"district\":\"Benito Juárez\",\"street\":\"Del Valle Centro\",\"detailAddress\":\"Calle Pino 12\"}");
        post("api/auth/uploadContactInfo", "{\"immediateContact\":{\"relationship\":\"PARENTS\",\"name\":\"Eva\",\"mobilePhoneNo\":\"5512345678\"},"
                + "\"secondImmediateContact\":{\"relationship\":\"FRIEND\",\"name\":\"Luis\",\"mobilePhoneNo\":\"5587654321\"}}");
        post("api/auth/supplementEmergencyContacts", "{\"otherImmediateContacts\":[{\"name\":\"Rosa\",\"mobilePhoneNo\":\"5533334444\"}]}");
        post("api/auth/uploadEmploymentInfo", "{\"jobType\":\"STUDENT\",\"monthlyIncomeRange\":\"ABOVE_20000\",\"loanInfoIncomeSource\":\"FAMILY\"}");
        post("api/auth/finishSpiderInfo", "{}");
        post("api/bank/addBankAccount", "{\"bankAccountType\":\"DEBIT_CARD\",\"cardNumber\":\"4111111111111111\",\"bankCode\":\"002\"}");
        post("api/bank/uploadBindCardInfo", "{}");
        return mobile;
    }

    /** A user with a loan of 2000 paid out: two instalments, the first one due. */
    String repaying() throws Exception {
        String mobile = inReview();
        backOffice("approve?mobileNumber=" + mobile + "&amount=2000");
        backOffice("payout?mobileNumber=" + mobile);
        return mobile;
    }

    /** The message shown last: the latest toast, else the screen's snackbar. */
    static String message(Activity activity) {
        TextView snack = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        return ShadowToast.getTextOfLatestToast() != null ? ShadowToast.getTextOfLatestToast() : snack != null ? snack.getText().toString() : null;
    }

    /** A tap at a user's pace: the screens drop a second tap that comes within 500 ms of the last one. */
    static void tap(View v) throws InterruptedException {
        Thread.sleep(510);
        v.performClick();
        idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The texts of the views with this id under the view, in order. */
    static String texts(View root, int id) {
        StringBuilder sb = new StringBuilder();
        if (root.getId() == id && root instanceof TextView) sb.append(((TextView) root).getText()).append('|');
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) sb.append(texts(((ViewGroup) root).getChildAt(i), id));
        return sb.toString();
    }
}
