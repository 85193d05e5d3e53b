/*
 * Adapts NetWorkModule.provideRetrofitClass to a Factory<Class<IApiRoutes>>. The module returns
 * the IApiRoutes class literal, so every get() yields the same Class object, and the null check
 * cannot trigger for it.
 */
package com.lanvano.credmex.injector.modules;

import com.lanvano.credmex.net.IApiRoutes;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetWorkModule_ProvideRetrofitClassFactory implements Factory<Class<IApiRoutes>> {
    private final NetWorkModule module;

    public NetWorkModule_ProvideRetrofitClassFactory(NetWorkModule module) {
        this.module = module;
    }

    @Override
    public Class<IApiRoutes> get() {
        return provideRetrofitClass();
    }

    public Class<IApiRoutes> provideRetrofitClass() {
        return provideRetrofitClassFromModule(module);
    }

    public static Class<IApiRoutes> provideRetrofitClassFromModule(NetWorkModule module) {
        return checkedProvideRetrofitClass(module);
    }

    public static NetWorkModule_ProvideRetrofitClassFactory createFactory(NetWorkModule module) {
        return new NetWorkModule_ProvideRetrofitClassFactory(module);
    }

    /**
     * A class literal is never null, so this check passes for the shown module.
     */
    public static Class<IApiRoutes> checkedProvideRetrofitClass(NetWorkModule instance) {
        return Preconditions.checkNotNull(instance.provideRetrofitClass(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
