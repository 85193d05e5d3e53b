/*
 * Adapts NetWorkModule.provideApiHelp to a Factory for IBananaRetrofitApiHelper<IApiRoutes>. Each
 * get() resolves a BananaRetrofitApiHelpHolder from holderProvider and passes it to the module,
 * which returns it unchanged as the interface type. The factory keeps no instance itself, so reuse
 * of the holder depends on how holderProvider is scoped.
 */
package com.lanvano.credmex.injector.modules;

import com.lanvano.bananalibrary.net.BananaRetrofitApiHelpHolder;
import com.lanvano.bananalibrary.net.IBananaRetrofitApiHelper;
import com.lanvano.credmex.net.IApiRoutes;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetWorkModule_ProvideApiHelpFactory implements Factory<IBananaRetrofitApiHelper<IApiRoutes>> {
    private final NetWorkModule module;

    private final Provider<BananaRetrofitApiHelpHolder<IApiRoutes>> holderProvider;

    public NetWorkModule_ProvideApiHelpFactory(NetWorkModule module, Provider<BananaRetrofitApiHelpHolder<IApiRoutes>> holderProvider) {
        this.module = module;
        this.holderProvider = holderProvider;
    }

    @Override
    public IBananaRetrofitApiHelper<IApiRoutes> get() {
        return provideApiHelp();
    }

    public IBananaRetrofitApiHelper<IApiRoutes> provideApiHelp() {
        return provideApiHelpFromHolderProvider(module, holderProvider);
    }

    public static IBananaRetrofitApiHelper<IApiRoutes> provideApiHelpFromHolderProvider(NetWorkModule module, Provider<BananaRetrofitApiHelpHolder<IApiRoutes>> holderProvider) {
        // The dependency is resolved here on each call; a failure inside holderProvider propagates
        // before the module is reached.
        return checkedProvideApiHelp(module, holderProvider.get());
    }

    public static NetWorkModule_ProvideApiHelpFactory createFactory(NetWorkModule module, Provider<BananaRetrofitApiHelpHolder<IApiRoutes>> holderProvider) {
        return new NetWorkModule_ProvideApiHelpFactory(module, holderProvider);
    }

    /**
     * The module returns its argument, so this check fails only if holderProvider produced null.
     */
    public static IBananaRetrofitApiHelper<IApiRoutes> checkedProvideApiHelp(NetWorkModule instance, BananaRetrofitApiHelpHolder<IApiRoutes> apiRoutesBananaRetrofitApiHelpHolder) {
        return Preconditions.checkNotNull(instance.provideApiHelp(apiRoutesBananaRetrofitApiHelpHolder), "Cannot return null from a non-@Nullable @Provides method");
    }
}
