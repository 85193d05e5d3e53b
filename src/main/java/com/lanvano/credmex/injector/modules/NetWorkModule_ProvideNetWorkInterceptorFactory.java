/*
 * Adapts NetWorkModule.provideNetWorkInterceptors to a Factory<Interceptor[]> that has no
 * dependencies of its own. Each get() returns a new zero-length array from the module, so a caller
 * that iterates it installs nothing.
 */
package com.lanvano.credmex.injector.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Interceptor;

public final class NetWorkModule_ProvideNetWorkInterceptorFactory implements Factory<Interceptor[]> {
    private final NetWorkModule module;

    public NetWorkModule_ProvideNetWorkInterceptorFactory(NetWorkModule module) {
        this.module = module;
    }

    @Override
    public Interceptor[] get() {
        return provideNetWorkInterceptors();
    }

    public Interceptor[] provideNetWorkInterceptors() {
        return provideNetWorkInterceptorsFromModule(module);
    }

    public static Interceptor[] provideNetWorkInterceptorsFromModule(NetWorkModule module) {
        return checkedProvideNetWorkInterceptors(module);
    }

    public static NetWorkModule_ProvideNetWorkInterceptorFactory createFactory(NetWorkModule module) {
        return new NetWorkModule_ProvideNetWorkInterceptorFactory(module);
    }

    /**
     * An empty array is not null, so it passes this check; an empty array is the normal result
     * here.
     */
    public static Interceptor[] checkedProvideNetWorkInterceptors(NetWorkModule instance) {
        return Preconditions.checkNotNull(instance.provideNetWorkInterceptors(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
