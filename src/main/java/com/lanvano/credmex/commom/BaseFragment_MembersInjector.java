/*
 * Fills BaseFragment's two injected fields from providers. injectMembers fetches one value from
 * each provider per call and assigns it. The static setters assign a given value directly, with no
 * provider involved.
 */
package com.lanvano.credmex.commom;

import com.lanvano.bananalibrary.net.IBananaRetrofitApiHelper;
import com.lanvano.credmex.models.UserGlobal;
import com.lanvano.credmex.net.IApiRoutes;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseFragment_MembersInjector
    implements MembersInjector<BaseFragment> {

  private final Provider<IBananaRetrofitApiHelper<IApiRoutes>> apiHelperProvider;

  private final Provider<IUserSession<UserGlobal>> userSessionProvider;

  public BaseFragment_MembersInjector(
      Provider<IBananaRetrofitApiHelper<IApiRoutes>> apiHelperProvider,
      Provider<IUserSession<UserGlobal>> userSessionProvider) {
    this.apiHelperProvider = apiHelperProvider;
    this.userSessionProvider = userSessionProvider;
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    // apiHelper is set before userSession, and each provider's get() is called once per fragment.
    injectApiHelper(instance, this.apiHelperProvider.get());
    injectUserSession(instance, this.userSessionProvider.get());
  }

  public static void injectApiHelper(
      BaseFragment instance,
      IBananaRetrofitApiHelper<IApiRoutes> apiHelper) {
    instance.apiHelper = apiHelper;
  }

  public static void injectUserSession(
      BaseFragment instance,
      IUserSession<UserGlobal> userSession) {
    instance.userSession = userSession;
  }
}
