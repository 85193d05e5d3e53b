package com.lanvano.credmex.repay;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanvano.credmex.AppTestCase;
import com.lanvano.credmex.CredMexApplication;

import org.robolectric.shadows.ShadowToast;

/** Users made on the backend replacement as the app's earlier screens would make them, then logged in in the app. */
abstract class RepayTestCase extends AppTestCase {
    private static int users;

    /** The body of a back-office answer. */
    static JsonObject office(String call) throws Exception {
        return JsonParser.parseString(backOffice(call)).getAsJsonObject();
    }

    /** A registered user, logged in in the app through its own API client; returns the mobile number. */
    String registered() throws Exception {
        String mobile = "55" + (20000000 + ++users);
        register(mobile);
        login(mobile, "secreto1");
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
        String captcha = api("user/generateCaptcha", "{}").get("body").getAsString();
        api("user/sendVerificationCode", "{\"mobileNumber\":\"" + mobile + "\",\"purpose\":\"FORGET_PASSWORD\",\"captchaToken\":\"" + captcha
                + "\",\"captcha\":\"" + backOfficeBody("captchaCode?token=" + captcha) + "\"}");
        api("user/resetPassword", "{\"mobileNumber\":\"" + mobile + "\",\"password\":\"secreto2\",\"verificationCode\":\""
                + backOfficeBody("smsCode?mobileNumber=" + mobile + "&purpose=FORGET_PASSWORD") + "\"}");
    }

    /** A registered user whose every KYC step is sent and whose application is in review. */
    String inReview() throws Exception {
        String mobile = stepsSent();
        api("auth/submitCreditsApplication", "{}");
        return mobile;
    }

    /** A registered user whose every KYC step is sent, the application not yet. */
    String stepsSent() throws Exception {
        String mobile = registered();
        sendSteps("ABOVE_20000", "4111111111111111");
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
