/*
 * Turns AuthUtilModule.provideAuthUtil into a Factory<AuthUtils> that resolves its three
 * dependencies lazily. Each get() pulls a Context, an API helper and a user session from their
 * Providers, in that order. It then passes them to the module and rejects a null result. Because
 * the Providers are asked on every get(), their own scoping decides whether the same instances
 * reach the module each time.
 */
package com.lanvano.credmex.injector.modules;

import android.content.Context;

import com.lanvano.bananalibrary.net.IBananaRetrofitApiHelper;
import com.lanvano.credmex.AuthUtils;
import com.lanvano.credmex.commom.IUserSession;
import com.lanvano.credmex.models.UserGlobal;
import com.lanvano.credmex.net.IApiRoutes;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AuthUtilModule_ProvideAuthUtilFactory implements Factory<AuthUtils> {
    private final AuthUtilModule module;

    private final Provider<Context> contextProvider;

    private final Provider<IBananaRetrofitApiHelper<IApiRoutes>> helperProvider;

    private final Provider<IUserSession<UserGlobal>> sessionProvider;

    /**
     * The constructor stores the providers without calling them, so building the factory creates
     * no dependencies.
     */
    public AuthUtilModule_ProvideAuthUtilFactory(AuthUtilModule module, Provider<Context> contextProvider, Provider<IBananaRetrofitApiHelper<IApiRoutes>> helperProvider, Provider<IUserSession<UserGlobal>> sessionProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.helperProvider = helperProvider;
        this.sessionProvider = sessionProvider;
    }

    @Override
    public AuthUtils get() {
        return provideAuthUtil();
    }

    public AuthUtils provideAuthUtil() {
        return provideAuthUtilFromProviders(module, contextProvider, helperProvider, sessionProvider);
    }

    public static AuthUtils provideAuthUtilFromProviders(AuthUtilModule module, Provider<Context> contextProvider, Provider<IBananaRetrofitApiHelper<IApiRoutes>> helperProvider, Provider<IUserSession<UserGlobal>> sessionProvider) {
        // The providers are called here, left to right, on every invocation; an exception from one
        // stops the later ones from being called.
        return checkedProvideAuthUtil(module, contextProvider.get(), helperProvider.get(), sessionProvider.get());
    }

    public static AuthUtilModule_ProvideAuthUtilFactory createFactory(AuthUtilModule module, Provider<Context> contextProvider, Provider<IBananaRetrofitApiHelper<IApiRoutes>> helperProvider, Provider<IUserSession<UserGlobal>> sessionProvider) {
        return new AuthUtilModule_ProvideAuthUtilFactory(module, contextProvider, helperProvider, sessionProvider);
    }

    /**
     * Takes already-resolved values instead of Providers, so it can be called without any Provider
     * at hand. A null result becomes a NullPointerException carrying the given message.
     */
    public static AuthUtils checkedProvideAuthUtil(AuthUtilModule instance, Context mContext, IBananaRetrofitApiHelper<IApiRoutes> apiRoutesIBananaRetrofitApiHelper, IUserSession<UserGlobal> userGlobalIUserSession) {
        return Preconditions.checkNotNull(instance.provideAuthUtil(mContext, apiRoutesIBananaRetrofitApiHelper, userGlobalIUserSession), "Cannot return null from a non-@Nullable @Provides method");
    }
}
