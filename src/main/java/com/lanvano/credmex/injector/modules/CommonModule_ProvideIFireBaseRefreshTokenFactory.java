/*
 * Adapts CommonModule.provideIFireBaseIDToken to a Factory<IFireBaseIDToken>. On each get() it
 * asks managerProvider for a FireBaseIDTokenManager and hands it to the module, which returns the
 * same object typed as the interface. The factory's own names say RefreshToken, but the method it
 * calls is provideIFireBaseIDToken; both refer to this one binding.
 */
package com.lanvano.credmex.injector.modules;

import com.lanvano.credmex.services.FireBaseIDTokenManager;
import com.lanvano.credmex.services.IFireBaseIDToken;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommonModule_ProvideIFireBaseRefreshTokenFactory implements Factory<IFireBaseIDToken> {
    private final CommonModule module;

    private final Provider<FireBaseIDTokenManager> managerProvider;

    public CommonModule_ProvideIFireBaseRefreshTokenFactory(CommonModule module, Provider<FireBaseIDTokenManager> managerProvider) {
        this.module = module;
        this.managerProvider = managerProvider;
    }

    @Override
    public IFireBaseIDToken get() {
        return provideIFireBaseRefreshToken();
    }

    public IFireBaseIDToken provideIFireBaseRefreshToken() {
        return provideIFireBaseRefreshTokenFromProvider(module, managerProvider);
    }

    public static IFireBaseIDToken provideIFireBaseRefreshTokenFromProvider(CommonModule module, Provider<FireBaseIDTokenManager> managerProvider) {
        // The manager is resolved on each call, so the result is whatever managerProvider yields
        // at that moment.
        return checkedProvideIFireBaseRefreshToken(module, managerProvider.get());
    }

    public static CommonModule_ProvideIFireBaseRefreshTokenFactory createFactory(CommonModule module, Provider<FireBaseIDTokenManager> managerProvider) {
        return new CommonModule_ProvideIFireBaseRefreshTokenFactory(module, managerProvider);
    }

    /**
     * The module returns its argument unchanged, so this null check fails only when
     * managerProvider supplied null.
     */
    public static IFireBaseIDToken checkedProvideIFireBaseRefreshToken(CommonModule instance, FireBaseIDTokenManager fireBaseIDTokenManager) {
        return Preconditions.checkNotNull(instance.provideIFireBaseIDToken(fireBaseIDTokenManager), "Cannot return null from a non-@Nullable @Provides method");
    }
}
