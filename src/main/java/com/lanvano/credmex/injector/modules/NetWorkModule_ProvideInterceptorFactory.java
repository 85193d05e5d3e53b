/*
 * Adapts NetWorkModule.provideInterceptors to a Factory<Interceptor[]>. On each get() it takes a
 * CredMexInterceptor from interceptorProvider, and the module wraps it in a new one-element array,
 * so each call returns a distinct array object. The result is the list the module names
 * interceptors.
 */
package com.lanvano.credmex.injector.modules;

import com.lanvano.credmex.net.CredMexInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Interceptor;

public final class NetWorkModule_ProvideInterceptorFactory implements Factory<Interceptor[]> {
    private final NetWorkModule module;

    private final Provider<CredMexInterceptor> interceptorProvider;

    public NetWorkModule_ProvideInterceptorFactory(NetWorkModule module, Provider<CredMexInterceptor> interceptorProvider) {
        this.module = module;
        this.interceptorProvider = interceptorProvider;
    }

    @Override
    public Interceptor[] get() {
        return provideInterceptors();
    }

    public Interceptor[] provideInterceptors() {
        return provideInterceptorsFromProvider(module, interceptorProvider);
    }

    public static Interceptor[] provideInterceptorsFromProvider(NetWorkModule module, Provider<CredMexInterceptor> interceptorProvider) {
        // The interceptor is obtained before the array is built; if interceptorProvider throws, no
        // array is returned.
        return checkedProvideInterceptors(module, interceptorProvider.get());
    }

    public static NetWorkModule_ProvideInterceptorFactory createFactory(NetWorkModule module, Provider<CredMexInterceptor> interceptorProvider) {
        return new NetWorkModule_ProvideInterceptorFactory(module, interceptorProvider);
    }

    /**
     * The module constructs the array itself, so the null check does not fire for the shown module
     * method.
     */
    public static Interceptor[] checkedProvideInterceptors(NetWorkModule instance, CredMexInterceptor credMexInterceptor) {
        return Preconditions.checkNotNull(instance.provideInterceptors(credMexInterceptor), "Cannot return null from a non-@Nullable @Provides method");
    }
}
