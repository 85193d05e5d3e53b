package com.lanvano.credmex.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.EditText;

import com.lanvano.credmex.R;
import com.lanvano.credmex.activity.ECSchemeHandleActivity;
import com.lanvano.credmex.activity.MainActivity;
import com.lanvano.credmex.activity.UserLoginActivity;
import com.lanvano.credmex.activity.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Links of the app's scheme lead home; redirect URLs are routed to home, web pages and the message page. */
public class LinksTest extends HomeSupport {

    @Test
    public void schemeLinkLeadsHome() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("fintopia://credmex/mainActivity"));
        ResolveInfo handler = app().getPackageManager().resolveActivity(link, 0);
        assertEquals(ECSchemeHandleActivity.class.getName(), handler.activityInfo.name);
        ECSchemeHandleActivity scheme = open(ECSchemeHandleActivity.class, link.setClassName(app(), handler.activityInfo.name));
        Intent home = nextStarted(scheme);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(scheme.isFinishing());
        MainActivity main = open(MainActivity.class, home);
        waitFor(() -> main.findViewById(R.id.btn_get_money) != null);
    }

    @Test
    public void redirectsGoHomeToWebPagesAndToTheMessagePageAfterLogin() throws Exception {
        assertEquals(MainActivity.class.getName(), routed(backend.url() + "home").getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), routed("openapp://fintopia.tech/main/home").getComponent().getClassName());
        assertEquals("https://www.example.com/ayuda", routed("https://www.example.com/ayuda").getStringExtra("url"));

        // the message page asks a guest to log in first, then opens
        String mobile = user(false), message = backend.url() + "webview/message";
        Intent login = routed(message);
        assertEquals(UserLoginActivity.class.getName(), login.getComponent().getClassName());
        ActivityController<UserLoginActivity> screen = Robolectric.buildActivity(UserLoginActivity.class, login).setup();
        ((EditText) screen.get().findViewById(R.id.et_phone_number)).setText(mobile);
        ((EditText) screen.get().findViewById(R.id.et_password)).setText("secreto1");
        screen.get().findViewById(R.id.btn_login).performClick();
        waitFor(screen.get()::isFinishing);
        Intent page = nextStarted(screen.get());
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(message, page.getStringExtra("url"));
    }

    /** The screen the home screen opens when it is opened with the redirect URL (from a notification or a link). */
    private static Intent routed(String url) {
        return nextStarted(open(MainActivity.class, MainActivity.IntentBuilder.create(app()).setRedirectUrl(url).build()));
    }
}
