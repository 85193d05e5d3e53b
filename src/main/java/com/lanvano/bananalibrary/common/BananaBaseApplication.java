package com.lanvano.bananalibrary.common;

import android.app.Application;
import android.content.Context;

import com.lanvano.bananalibrary.infrastructure.ApplicationGlobal;
import com.lanvano.bananalibrary.injector.BananaAppComponent;

import javax.inject.Inject;

/**
 * Keeps the process-wide application and the app's component, set by the subclass.
 */
public class BananaBaseApplication extends Application {
    public static BananaAppComponent sAppComponent;
    private static Application application;

    @Inject
    public ApplicationGlobal appGlobal;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the subclass builds its component, whose modules read it.
        application = this;
    }

    public static Application getApplication() {
        return application;
    }

    public static Context getContext() {
        return application.getApplicationContext();
    }
}
