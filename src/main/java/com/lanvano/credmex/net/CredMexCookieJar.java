/*
 * Process-wide cookie jar that, besides the base class's storage, copies any userToken cookie into
 * the user session.
 */
package com.lanvano.credmex.net;

import android.content.Context;

import com.lanvano.bananalibrary.net.BananaBaseCookieJar;
import com.lanvano.credmex.commom.IUserSession;
import com.lanvano.credmex.models.UserGlobal;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class CredMexCookieJar extends BananaBaseCookieJar {

    /**
     * volatile makes the double-checked lock in getInstance publish a fully built instance.
     */
    private static volatile CredMexCookieJar instance;
    private IUserSession<UserGlobal> session;

    /**
     * Only the first call's context and session are used; later arguments are ignored once the
     * instance exists.
     */
    public static CredMexCookieJar getInstance(Context context, IUserSession<UserGlobal> session) {
        if (instance == null) {
            synchronized (CredMexCookieJar.class) {
                if (instance == null) {
                    instance = new CredMexCookieJar(context, session);
                }
            }
        }
        return instance;
    }

    private CredMexCookieJar(Context context, IUserSession<UserGlobal> session) {
        super(context);
        this.session = session;
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        // Base storage runs first, then the token is synced.
        super.saveFromResponse(url, cookies);
        for (Cookie cookie : cookies) {
            //更新userToken到session
            if (cookie.name().equals("userToken")) {
                // The name match is exact and case-sensitive; if several userToken cookies arrive,
                // each goes to saveToken in list order.
                session.saveToken(cookie.value());
            }
        }
    }

}
