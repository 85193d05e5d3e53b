package com.lanvano.credmex.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.lanvano.bananalibrary.common.BananaBaseApplication;
import com.lanvano.credmex.AppTestCase;
import com.lanvano.credmex.CredMexApplication;
import com.lanvano.credmex.R;
import com.lanvano.credmex.ServerApiConfig;
import com.lanvano.credmex.activity.LaunchActivity;
import com.lanvano.credmex.activity.MainActivity;
import com.lanvano.credmex.activity.PermissionsIntroActivity;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Android creates the Application and opens the launcher; the first start goes through consent to home. */
public class AppStartTest extends AppTestCase {

    @Test
    public void firstStartGoesFromConsentToHome() throws Exception {
        assertTrue(app() instanceof CredMexApplication);
        assertNotNull(BananaBaseApplication.sAppComponent);
        assertEquals(backend.url(), ServerApiConfig.getInstance().getApiUrl().toString());
        grantAllPermissions();

        ActivityController<LaunchActivity> launch = Robolectric.buildActivity(LaunchActivity.class).setup();
        Intent[] intro = new Intent[1];
        waitFor(() -> (intro[0] = nextStarted(launch.get())) != null);
        assertEquals(PermissionsIntroActivity.class.getName(), intro[0].getComponent().getClassName());

        PermissionsIntroActivity consent = open(PermissionsIntroActivity.class, intro[0]);
        consent.findViewById(R.id.btn_agree).performClick();
        assertTrue(consent.isFinishing());
        shadowOf(launch.get()).receiveResult(intro[0], shadowOf(consent).getResultCode(), shadowOf(consent).getResultIntent());

        // consent given: the guide, whose button leads home
        waitFor(() -> launch.get().findViewById(R.id.btn_guide_ok) != null);
        launch.get().findViewById(R.id.btn_guide_ok).performClick();
        Intent home = nextStarted(launch.get());
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(launch.get().isFinishing());

        Activity main = open(MainActivity.class, home);
        waitFor(() -> main.findViewById(R.id.root_container) != null);

        // the start's own thread (Firebase and its topic) has run its work, or died of it
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!thread.getName().equals("FirebaseMessaging")) continue;
            Looper looper = ((HandlerThread) thread).getLooper(); // null once the thread has died
            boolean[] ran = {false};
            if (looper != null && new Handler(looper).post(() -> ran[0] = true)) waitFor(() -> ran[0] || !thread.isAlive());
        }
        assertEquals(Collections.emptyList(), uncaught);
    }
}
