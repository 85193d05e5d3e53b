/*
 * Adapts UserSessionModule.provideUserSession to a Factory for IUserSession<UserGlobal>. On each
 * get() it obtains a UserSession from sessionProvider and passes it to the module, which returns
 * it unchanged under the interface type. This is the session that AuthUtilModule and NetWorkModule
 * take as a parameter.
 */
package com.lanvano.credmex.injector.modules;

import com.lanvano.credmex.commom.IUserSession;
import com.lanvano.credmex.commom.UserSession;
import com.lanvano.credmex.models.UserGlobal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserSessionModule_ProvideUserSessionFactory implements Factory<IUserSession<UserGlobal>> {
    private final UserSessionModule module;

    private final Provider<UserSession> sessionProvider;

    public UserSessionModule_ProvideUserSessionFactory(UserSessionModule module, Provider<UserSession> sessionProvider) {
        this.module = module;
        this.sessionProvider = sessionProvider;
    }

    @Override
    public IUserSession<UserGlobal> get() {
        return provideUserSession();
    }

    public IUserSession<UserGlobal> provideUserSession() {
        return provideUserSessionFromProvider(module, sessionProvider);
    }

    public static IUserSession<UserGlobal> provideUserSessionFromProvider(UserSessionModule module, Provider<UserSession> sessionProvider) {
        // The session is resolved on each call; whether one session is shared across calls depends
        // on how sessionProvider is scoped.
        return checkedProvideUserSession(module, sessionProvider.get());
    }

    public static UserSessionModule_ProvideUserSessionFactory createFactory(UserSessionModule module, Provider<UserSession> sessionProvider) {
        return new UserSessionModule_ProvideUserSessionFactory(module, sessionProvider);
    }

    /**
     * The module returns its argument, so a NullPointerException here means sessionProvider
     * produced null.
     */
    public static IUserSession<UserGlobal> checkedProvideUserSession(UserSessionModule instance, UserSession userSession1) {
        return Preconditions.checkNotNull(instance.provideUserSession(userSession1), "Cannot return null from a non-@Nullable @Provides method");
    }
}
