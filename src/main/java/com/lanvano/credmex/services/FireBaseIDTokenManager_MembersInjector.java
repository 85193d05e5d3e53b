/*
 * Sets FireBaseIDTokenManager's injected fields on an instance that is already built.
 * injectMembers reads the context and API helper from the stored providers. The static inject
 * methods assign a given value directly, and the factory calls them. The fields are
 * package-private, which is why this class sits in the same package.
 */
package com.lanvano.credmex.services;

import android.content.Context;

import com.lanvano.bananalibrary.net.IBananaRetrofitApiHelper;
import com.lanvano.credmex.net.IApiRoutes;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FireBaseIDTokenManager_MembersInjector implements MembersInjector<FireBaseIDTokenManager> {
  @Override
  public void injectMembers(FireBaseIDTokenManager instance) {
    injectContext(instance, context.get());
    injectApiHelper(instance, apiHelper.get());
  }

  public static MembersInjector<FireBaseIDTokenManager> create(Provider<Context> context,
      Provider<IBananaRetrofitApiHelper<IApiRoutes>> apiHelper) {
    return new FireBaseIDTokenManager_MembersInjector(context, apiHelper);
  }

  public static void injectContext(FireBaseIDTokenManager instance, Context context) {
    instance.context = context;
  }

  public static void injectApiHelper(FireBaseIDTokenManager instance,
      IBananaRetrofitApiHelper<IApiRoutes> apiHelper) {
    instance.apiHelper = apiHelper;
  }

  private final Provider<Context> context;

  private final Provider<IBananaRetrofitApiHelper<IApiRoutes>> apiHelper;

  private FireBaseIDTokenManager_MembersInjector(Provider<Context> context,
      Provider<IBananaRetrofitApiHelper<IApiRoutes>> apiHelper) {
    this.context = context;
    this.apiHelper = apiHelper;
  }
}
