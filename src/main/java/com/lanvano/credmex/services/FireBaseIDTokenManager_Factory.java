/*
 * Dagger factory that builds a FireBaseIDTokenManager. get creates a new instance with the
 * no-argument constructor and then sets its context and apiHelper fields from the two providers.
 * Nothing is cached, so each get call returns a fresh manager and reads both providers again.
 */
package com.lanvano.credmex.services;

import android.content.Context;

import com.lanvano.bananalibrary.net.IBananaRetrofitApiHelper;
import com.lanvano.credmex.net.IApiRoutes;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FireBaseIDTokenManager_Factory implements Factory<FireBaseIDTokenManager> {
  private final Provider<Context> contextProvider;

  private final Provider<IBananaRetrofitApiHelper<IApiRoutes>> apiHelperProvider;

  public FireBaseIDTokenManager_Factory(Provider<Context> contextProvider,
      Provider<IBananaRetrofitApiHelper<IApiRoutes>> apiHelperProvider) {
    this.contextProvider = contextProvider;
    this.apiHelperProvider = apiHelperProvider;
  }

  @Override
  public FireBaseIDTokenManager get() {
    return newInstance(contextProvider, apiHelperProvider);
  }

  public static FireBaseIDTokenManager_Factory create(Provider<Context> contextProvider,
      Provider<IBananaRetrofitApiHelper<IApiRoutes>> apiHelperProvider) {
    // create only wraps the providers; no manager is built until get is called.
    return new FireBaseIDTokenManager_Factory(contextProvider, apiHelperProvider);
  }

  public static FireBaseIDTokenManager newInstance(Provider<Context> contextProvider,
      Provider<IBananaRetrofitApiHelper<IApiRoutes>> apiHelperProvider) {
    FireBaseIDTokenManager instance = new FireBaseIDTokenManager();
    // The fields are set after construction, so the constructor cannot use them.
    FireBaseIDTokenManager_MembersInjector.injectContext(instance, contextProvider.get());
    FireBaseIDTokenManager_MembersInjector.injectApiHelper(instance, apiHelperProvider.get());
    return instance;
  }
}
