/*
 * Assigns the protected injected fields of BananaRetrofitApiHelpHolder one at a time through
 * static methods, which BananaRetrofitApiHelpHolder_Factory calls right after construction. Direct
 * field access works because both classes share a package.
 */
package com.lanvano.bananalibrary.net;

import com.lanvano.bananalibrary.infrastructure.ApplicationGlobal;

import dagger.MembersInjector;

public final class BananaRetrofitApiHelpHolder_MembersInjector<T> implements MembersInjector<BananaRetrofitApiHelpHolder<T>> {

    /**
     * No field is set here, so calling injectMembers on its own leaves a holder empty; only the
     * static setters below assign fields.
     */
    @Override
    public void injectMembers(BananaRetrofitApiHelpHolder<T> bananaRetrofitApiHelpHolder) {
        // Members are injected through the static methods below
    }

    public static <T> void injectApplicationGlobal(BananaRetrofitApiHelpHolder<T> bananaRetrofitApiHelpHolder,
                                                   ApplicationGlobal g) {
        bananaRetrofitApiHelpHolder.applicationGlobal = g;
    }

    public static <T> void injectServiceClass(BananaRetrofitApiHelpHolder<T> bananaRetrofitApiHelpHolder,
                                              Class<T> aClass) {
        bananaRetrofitApiHelpHolder.serviceClass = aClass;
    }

    public static <T> void injectOkHttpClientFactory(BananaRetrofitApiHelpHolder<T> bananaRetrofitApiHelpHolder,
                                                     InternalOkHttpClientFactory factory) {
        bananaRetrofitApiHelpHolder.okHttpClientFactory = factory;
    }
}
