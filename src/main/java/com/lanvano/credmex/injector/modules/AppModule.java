/*
 * Supplies app-wide objects to the injection graph: one ApplicationGlobal that holds the server
 * config, the application context, a version string taken from the packaging channel, and a
 * user-agent-style access token, plus the application Context and a PermissionHelper. The factory
 * classes in this package call these methods and reject null results.
 */
package com.lanvano.credmex.injector.modules;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.lanvano.bananalibrary.common.BananaBaseApplication;
import com.lanvano.bananalibrary.infrastructure.ApplicationGlobal;
import com.lanvano.credmex.ServerApiConfig;
import com.lanvano.supertoolkit.permissiontools.permission.PermissionHelper;
import com.lanvano.supertoolkit.phonetools.SerialUtil;
import com.mcxiaoke.packer.helper.PackerNg;

import dagger.Provides;

import java.util.Locale;

import javax.inject.Singleton;

@dagger.Module
public class AppModule {

    @Provides
    @Singleton
    ApplicationGlobal provideApplicationGlobal(){

        ApplicationGlobal applicationGlobal = new ApplicationGlobal(BananaBaseApplication.getApplication());

        applicationGlobal.serverConfig = ServerApiConfig.getInstance();

        applicationGlobal.appContext = BananaBaseApplication.getContext();

        // If the channel read is null or empty, a fixed fallback label becomes appVersion;
        // otherwise the channel value itself is used.
        applicationGlobal.appVersion = TextUtils.isEmpty(PackerNg.getChannel(BananaBaseApplication.getContext())) ? "CREDMEX_GOOGLEPLAY_MX" : PackerNg.getChannel(BananaBaseApplication.getContext());

        // The token combines a fixed number, the OS name, the Android release, the manufacturer,
        // the model, the device serial and the same channel-or-fallback value. %s renders 10500
        // through its toString, so Locale.CHINA adds no grouping separators.
        String token = String.format(
                Locale.CHINA,
                "YqdEasyCash/%s (%s; Android %s; %s %s; %s; %s)",
                10500,
                System.getProperty("os.name"),
                Build.VERSION.RELEASE,
                Build.MANUFACTURER,
                Build.MODEL,
                SerialUtil.getSerial(BananaBaseApplication.getApplication()),
                !TextUtils.isEmpty(PackerNg.getChannel(BananaBaseApplication.getContext()))?PackerNg.getChannel(BananaBaseApplication.getContext()) : "CREDMEX_GOOGLEPLAY_MX");

        applicationGlobal.accessToken = token;

        return applicationGlobal;
    }

    /**
     * Singleton scope means every consumer of Context shares the application context, not an
     * Activity context.
     */
    @Provides
    @Singleton
    Context provideContext(){
        return BananaBaseApplication.getContext();
    }
    /**
     * This method is unscoped and constructs a new object, so each injection gets its own
     * PermissionHelper.
     */
    @Provides
    PermissionHelper providePermissionHelper(){
        return new PermissionHelper();
    }
}
