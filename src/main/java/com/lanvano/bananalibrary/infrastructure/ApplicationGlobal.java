/*
 * Mutable app-wide state shared by activities: version, token, server config, background flag and
 * timestamp, and the application context captured at construction.
 */
package com.lanvano.bananalibrary.infrastructure;

import android.app.Application;
import android.content.Context;

public class ApplicationGlobal {

    public String appVersion;

    public String accessToken;

    public IServerConfig serverConfig;

    public Boolean isBackground = false;

    public Long backgroundTime = 0L;

    public Context appContext;

    public ApplicationGlobal(Application application) {
        appContext = application.getApplicationContext();
    }
}
