/*
 * Holds the API, web and event tracking server addresses in one lazily created shared instance.
 * setServerType replaces the API and web addresses with the preset for the given type, and
 * setApiUrl and setH5Url then overwrite them one at a time. The URL getters parse the stored
 * strings again on every call and return null for a string that cannot be parsed. The event
 * tracking address is kept separately, and setServerType does not touch it.
 */
package com.lanvano.credmex;

import android.util.Log;

import com.lanvano.bananalibrary.infrastructure.IServerConfig;
import com.lanvano.bananalibrary.infrastructure.Logger;
import com.lanvano.bananalibrary.infrastructure.ServerType;

import java.net.MalformedURLException;
import java.net.URL;

public class ServerApiConfig implements IServerConfig{
    private String apiServerUrl;

    private ServerType serverType;
    private String eventTrackingTestUrl = "https://event-tracking-api-test.analytics.example/";
    private String eventTrackingUrl = "https://event-tracking-api.analytics.example/";


    @Override
    public void setServerType(ServerType serverType) {
        // The type is stored before the switch. A null type throws NullPointerException when the
        // switch runs, and a type with no case keeps the previous addresses.
        this.serverType = serverType;
        switch (serverType) {
            case TEST_SERVER:
                apiServerUrl = "https://ec-api-test.lender.example/";
                webServerUrl = "https://cm-test.lender.example";
                break;
            case FEAT_SERVER:
                apiServerUrl = "https://apifeat.loanapp.example/";
                webServerUrl = "https://cm-feat.lender.example/";
                break;
            case PROD_SERVER:
                apiServerUrl = "https://cm-api.lender.example/";
                webServerUrl = "https://cm-app.lender.example/";
                break;
            default:
                break;
        }
    }



    @Override
    public void setApiUrl(String url) throws MalformedURLException {
        // The string is stored as given. A malformed value is not caught here; it only makes
        // getApiUrl return null later.
        this.apiServerUrl = url;
    }

    private String webServerUrl;

    @Override
    public void setH5Url(String url) throws MalformedURLException {
        this.webServerUrl = url;
    }

    @Override
    public URL getApiUrl() {
        return createUrl(apiServerUrl);
    }

    /**
     * Returns null instead of throwing when the string cannot be parsed, and logs the stack trace.
     * Until a URL has been set, both getters return null.
     */
    private URL createUrl(String url) {
        URL connection = null;
        try {
            connection = new URL(url);
        } catch (MalformedURLException e) {
            Logger.getInstance().log(Log.getStackTraceString(e));
        }
        return connection;
    }

    /**
     * Returns the raw string without parsing, so it can be non-null even when getH5Url returns
     * null.
     */
    public String getWebServerUrl() {
        return webServerUrl;
    }

    @Override
    public URL getH5Url() {
        return createUrl(webServerUrl);
    }


    public static ServerApiConfig getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * The holder class is initialized on the first getInstance call, so the shared instance is
     * created then and only once.
     */
    private static class InstanceHolder {
        static ServerApiConfig instance = new ServerApiConfig();
    }



    public String getEventTrackingUrl() {
        return eventTrackingUrl;
    }

    public void setEventTrackingUrl(String url) {
        this.eventTrackingUrl = url;
    }
}
