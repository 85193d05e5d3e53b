/*
 * Builds a new BananaThirdPartRetrofitApiHelp on every get, taking the service class and the base
 * URL from its two providers at that moment.
 */
package com.lanvano.bananalibrary.net;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BananaThirdPartRetrofitApiHelp_Factory<T> implements Factory {

    private Provider<Class<T>> classProvider;
    private Provider<String> urlProvider;

    public BananaThirdPartRetrofitApiHelp_Factory(
            Provider<Class<T>> classProvider,
            Provider<String> urlProvider) {
        this.classProvider = classProvider;
        this.urlProvider = urlProvider;
    }

    @Override
    public Object get() {
        return newInstance();
    }

    public BananaThirdPartRetrofitApiHelp<T> newInstance() {
        return createInstance(classProvider, urlProvider);
    }

    public static <T> BananaThirdPartRetrofitApiHelp<T> createInstance(Provider<Class<T>> classProvider, Provider<String> urlProvider) {
        // The helper builds its Retrofit service in its constructor, so every get also builds a
        // new service.
        return new BananaThirdPartRetrofitApiHelp<>(classProvider.get(), urlProvider.get());
    }


}
