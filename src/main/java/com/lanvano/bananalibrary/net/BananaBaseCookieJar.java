/*
 * Keeps cookies in a set-based cache backed by SharedPreferences. It also holds a static snapshot
 * of the cookies most recently returned for a request, so other code can read them without knowing
 * a URL. loadForRequest replaces that snapshot on every call, and getCookies returns a copy of it.
 */
package com.lanvano.bananalibrary.net;

import android.content.Context;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * 获取服务器下发的cookie
 */

public class BananaBaseCookieJar extends PersistentCookieJar {

    /**
     * Shared by all instances, and it holds only the result of the last loadForRequest call. With
     * requests to different hosts, it reflects whichever host was loaded last.
     */
    private static List<Cookie> lastLoadedCookies = new ArrayList<>();

    protected BananaBaseCookieJar(Context context) {
        super(new SetCookieCache(), new SharedPrefsCookiePersistor(context));
    }

    @Override protected boolean a(Cookie cookie) {
        return false;
    }

    @Override public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> cookies = super.loadForRequest(url);
        // The snapshot is static, so it is guarded by the class lock rather than by this
        // instance's monitor; the static synchronized getCookies takes the same class lock.
        synchronized (BananaBaseCookieJar.class) {
            lastLoadedCookies.clear();
            lastLoadedCookies.addAll(cookies);//存储一份在当前类的lastLoadedCookies中
        }
        return cookies;
    }

    @Override
    public synchronized void clear() {
        super.clear();
        super.clearSession();
    }

    public static synchronized List<Cookie> getCookies() {
        return new ArrayList<>(lastLoadedCookies);//返回副本
    }

}
