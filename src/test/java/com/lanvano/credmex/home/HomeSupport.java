package com.lanvano.credmex.home;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvano.credmex.AppTestCase;
import com.lanvano.credmex.R;
import com.lanvano.credmex.activity.MainActivity;
import com.lanvano.credmex.activity.UserLoginActivity;
import com.lanvano.credmex.fragment.HomeFragment;
import com.lanvano.credmex.models.HomeStatus;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Users made through the backend's own API (the steps before the screens under test) and logged in through the app. */
abstract class HomeSupport extends AppTestCase {
    private static int users;

    /** A registered user (password secreto1); with apply, Ana Gómez with every step sent and the loan applied for. */
    String user(boolean apply) throws Exception {
        String mobile = "56" + (10000000 + ++users);
        register(mobile);
        if (!apply) return mobile;
        sendSteps("ABOVE_20000", "4111111111111111");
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
