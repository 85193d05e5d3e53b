/*
 * Builds BananaRetrofitApiHelpHolder instances from three providers. On each get it constructs a
 * fresh holder and fills its injected fields through the static methods of
 * BananaRetrofitApiHelpHolder_MembersInjector. Every provider is queried again on each call, so
 * the holder gets whatever those providers return at that moment.
 */
package com.lanvano.bananalibrary.net;

import com.lanvano.bananalibrary.infrastructure.ApplicationGlobal;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implements the raw Factory type, so get is typed as Object and callers must cast the result to
 * BananaRetrofitApiHelpHolder.
 */
public final class BananaRetrofitApiHelpHolder_Factory<T> implements Factory {

    private final Provider<ApplicationGlobal> applicationGlobalProvider;
    private final Provider<Class<T>> classProvider;
    private final Provider<InternalOkHttpClientFactory> okHttpClientFactoryProvider;


    public BananaRetrofitApiHelpHolder_Factory(
            Provider<ApplicationGlobal> applicationGlobalProvider,
            Provider<Class<T>> classProvider,
            Provider<InternalOkHttpClientFactory> okHttpClientFactoryProvider) {
        this.applicationGlobalProvider = applicationGlobalProvider;
        this.classProvider = classProvider;
        this.okHttpClientFactoryProvider = okHttpClientFactoryProvider;
    }

    @Override
    public Object get(){
        // Each call returns a new holder, so the service cache inside a holder is shared only by
        // callers that keep that same instance.
        return newInstance();
    }

    public BananaRetrofitApiHelpHolder<T> newInstance() {
        return createInjected(this.applicationGlobalProvider, this.classProvider, this.okHttpClientFactoryProvider);
    }

    /**
     * Static, so a holder can be assembled from providers without creating a factory first.
     */
    public static <T> BananaRetrofitApiHelpHolder<T> createInjected(Provider<ApplicationGlobal> applicationGlobalProvider, Provider<Class<T>> classProvider, Provider<InternalOkHttpClientFactory> okHttpClientFactoryProvider) {
        // The no-arg constructor does nothing, so the holder cannot build a service until the
        // three inject calls below have run.
        BananaRetrofitApiHelpHolder<T> bananaRetrofitApiHelpHolder = new BananaRetrofitApiHelpHolder<>();
        BananaRetrofitApiHelpHolder_MembersInjector.injectApplicationGlobal(bananaRetrofitApiHelpHolder, applicationGlobalProvider.get());
        BananaRetrofitApiHelpHolder_MembersInjector.injectServiceClass(bananaRetrofitApiHelpHolder, classProvider.get());
        BananaRetrofitApiHelpHolder_MembersInjector.injectOkHttpClientFactory(bananaRetrofitApiHelpHolder, okHttpClientFactoryProvider.get());
        return bananaRetrofitApiHelpHolder;
    }

    /**
     * Same as calling the constructor; every get on the result still builds a new holder.
     */
    public static <T> BananaRetrofitApiHelpHolder_Factory<T> create(Provider<ApplicationGlobal> applicationGlobalProvider,
                                                                    Provider<Class<T>> classProvider,
                                                                    Provider<InternalOkHttpClientFactory> okHttpClientFactoryProvider) {
        return new BananaRetrofitApiHelpHolder_Factory<>(
                applicationGlobalProvider, classProvider, okHttpClientFactoryProvider);
    }


}
