package com.lanvano.credmex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.lanvano.credmex.activity.MainActivity;
import com.lanvano.credmex.activity.UserLoginActivity;
import com.lanvano.credmex.activity.WebViewActivity;
import com.lanvano.credmex.authentication.activity.UserRegisterStepOneActivity;
import com.lanvano.credmex.models.response.UserResponse;
import com.lanvano.credmex.net.CredMexBaseResult;
import com.lanvano.credmex.net.CredMexObserver;
import com.lanvano.credmex.route.RouteCenter;
import com.lanvano.supertoolkit.resourcetools.SharedPreferenceUtils;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The userToken cookie makes the session, requests carry the app's headers, answers and errors reach the screen. */
public class SessionAndHttpTest extends AppTestCase {

    @Test
    public void cookieMakesTheSessionAndRequestsCarryTheAppHeaders() throws Exception {
        register("5522220001", "clave123");
        MainActivity main = open(MainActivity.class, null);
        OkHttpClient client = ((CredMexApplication) app()).okHttpClientFactory.getClient(true);

        Response login = client.newCall(new Request.Builder().url(backend.url() + "api/user/login")
                .post(new FormBody.Builder().add("mobileNumber", "5522220001").add("password", "clave123").build()).build()).execute();
        login.close();
        assertNotNull(login.request().header("X-Terminal-Info"));
        assertTrue(main.userSession.isLoggedIn());
        assertTrue(login.header("Set-Cookie").startsWith("userToken=" + main.userSession.getToken() + ";"));

        // the stored cookie goes with the next session call, whose answer passes the envelope checks
        UserResponse[] user = new UserResponse[1];
        main.apiHelper.create().getUserInfo().subscribe(new CredMexObserver<UserResponse>(main) {
            @Override
            public void onSuccess(UserResponse response) {
                user[0] = response;
            }
        });
        waitFor(() -> user[0] != null);
        assertEquals("5522220001", user[0].body.mobileNumber);
    }

    @Test
    public void errorsShowAsToastDialogOrLinkDialogAnd4001LogsOut() throws Exception {
        MainActivity main = open(MainActivity.class, null);
        EventBus.getDefault().post(error(2005, "Contraseña incorrecta", CredMexBaseResult.ResponseDisplayType.TOAST, null));
        idle();
        assertEquals("Contraseña incorrecta", ShadowToast.getTextOfLatestToast());

        EventBus.getDefault().post(error(3001, "Servicio en mantenimiento", CredMexBaseResult.ResponseDisplayType.DIALOG, null));
        idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(main.getString(R.string.got_it), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();

        EventBus.getDefault().post(error(3002, "Revisa tu contrato", CredMexBaseResult.ResponseDisplayType.LINK_DIALOG, backend.url() + "webview/agreement"));
        idle();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(WebViewActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        // 4001: logged out and sent home; from there login or register goes by the stored mobile
        main.userSession.saveToken("token-caducado");
        EventBus.getDefault().post(error(4001, "Sesión expirada", CredMexBaseResult.ResponseDisplayType.TOAST, null));
        idle();
        assertFalse(main.userSession.isLoggedIn());
        assertEquals(MainActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        main.jumpToLoginOrRegisterPage();
        assertEquals(UserRegisterStepOneActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        SharedPreferenceUtils.putString(app(), "userMobile", "5522220002");
        main.jumpToLoginOrRegisterPage();
        assertEquals(UserLoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void anExpiredSessionIsDroppedBeforeTheMessagePage() throws Exception {
        MainActivity main = open(MainActivity.class, null);
        String messages = backend.url() + "webview/message";
        main.userSession.saveToken("token-fresco");
        RouteCenter.routeUrl(main, messages);
        assertEquals(WebViewActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        // three days after the token was last refreshed, the session has expired: logged out, login first
        SharedPreferenceUtils.putLong(app(), "easy_cash_user_token_refresh_time", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(4));
        RouteCenter.routeUrl(main, messages);
        assertFalse(main.userSession.isLoggedIn());
        Intent login = nextStarted(main);
        assertEquals(UserLoginActivity.class.getName(), login.getComponent().getClassName());
    }

    private static CredMexBaseResult error(int code, String detail, CredMexBaseResult.ResponseDisplayType type, String url) {
        CredMexBaseResult result = new CredMexBaseResult();
        result.status = new CredMexBaseResult.Status();
        result.status.code = code;
        result.status.detail = detail;
        result.status.displayType = type;
        result.status.url = url;
        return result;
    }

    /** A user made through the backend's own routes, as the register screens do. */
    private static void register(String mobile, String password) throws Exception {
        String token = get("api/user/generateCaptcha").replaceAll("(?s).*\"body\":\"([^\"]+)\".*", "$1");
        String captcha = backOffice("captchaCode?token=" + token).replaceAll("(?s).*\"body\":\"([^\"]+)\".*", "$1");
        get("api/user/sendVerificationCode?purpose=REGISTER&mobileNumber=" + mobile + "&captchaToken=" + token + "&captcha=" + captcha);
        String code = backOffice("smsCode?mobileNumber=" + mobile).replaceAll("(?s).*\"body\":\"([^\"]+)\".*", "$1");
        assertTrue(get("api/user/register?mobileNumber=" + mobile + "&password=" + password + "&verificationCode=" + code).contains("\"code\":0"));
    }

    private static String get(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + path).openConnection();
        try (java.util.Scanner s = new java.util.Scanner(c.getInputStream(), "UTF-8")) {
            return s.useDelimiter("\\A").next();
        }
    }
}
