/*
 * Adapts NetWorkModule.provideCookieJar to a Factory<CookieJar>. Each get() resolves a Context and
 * then a user session from their Providers, and passes both to the module, which returns
 * CredMexCookieJar.getInstance for them. Whether repeated calls share one jar is decided by
 * getInstance and by the scoping applied around this factory, not by the factory itself.
 */
package com.lanvano.credmex.injector.modules;

import android.content.Context;

import com.lanvano.credmex.commom.IUserSession;
import com.lanvano.credmex.models.UserGlobal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.CookieJar;

public final class NetWorkModule_ProvideCookieJarFactory implements Factory<CookieJar> {
    private final NetWorkModule module;

    private final Provider<Context> contextProvider;

    private final Provider<IUserSession<UserGlobal>> sessionProvider;

    public NetWorkModule_ProvideCookieJarFactory(NetWorkModule module, Provider<Context> contextProvider, Provider<IUserSession<UserGlobal>> sessionProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.sessionProvider = sessionProvider;
    }

    @Override
    public CookieJar get() {
        return provideCookieJar();
    }

    public CookieJar provideCookieJar() {
        return provideCookieJarFromProviders(module, contextProvider, sessionProvider);
    }

    public static CookieJar provideCookieJarFromProviders(NetWorkModule module, Provider<Context> contextProvider, Provider<IUserSession<UserGlobal>> sessionProvider) {
        // The Context is fetched before the session, matching the order of the module's
        // parameters.
        return checkedProvideCookieJar(module, contextProvider.get(), sessionProvider.get());
    }

    public static NetWorkModule_ProvideCookieJarFactory createFactory(NetWorkModule module, Provider<Context> contextProvider, Provider<IUserSession<UserGlobal>> sessionProvider) {
        return new NetWorkModule_ProvideCookieJarFactory(module, contextProvider, sessionProvider);
    }

    /**
     * Accepts resolved values, so the module can be called without Providers; a null jar raises a
     * NullPointerException.
     */
    public static CookieJar checkedProvideCookieJar(NetWorkModule instance, Context mContext, IUserSession<UserGlobal> userGlobalIUserSession) {
        return Preconditions.checkNotNull(instance.provideCookieJar(mContext, userGlobalIUserSession), "Cannot return null from a non-@Nullable @Provides method");
    }
}
