/*
 * Sets CredMexApplication's injected fields through static helpers, one per field, each a plain
 * assignment. They reach the package-private fields because this class is in the same package.
 * injectMembers assigns nothing, so fields are filled only where these static methods are called.
 */
package com.lanvano.credmex;

import android.app.Activity;
import android.app.Fragment;
import android.app.Service;

import com.lanvano.bananalibrary.net.IBananaRetrofitApiHelper;
import com.lanvano.bananalibrary.net.InternalOkHttpClientFactory;
import com.lanvano.credmex.commom.UserSession;
import com.lanvano.credmex.net.IApiRoutes;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

public final class CredMexApplication_MembersInjector implements MembersInjector<CredMexApplication> {

  @Override
  public void injectMembers(CredMexApplication instance) {
    // Fields are set through the static inject methods below.
  }

  public static void injectActivityInjector(CredMexApplication instance,
      DispatchingAndroidInjector<Activity> activityInjector) {
    instance.activityInjector = activityInjector;
  }

  public static void injectFragmentInjector(CredMexApplication instance,
      DispatchingAndroidInjector<Fragment> fragmentInjector) {
    instance.fragmentInjector = fragmentInjector;
  }

  public static void injectServiceInjector(CredMexApplication instance,
      DispatchingAndroidInjector<Service> serviceInjector) {
    instance.serviceInjector = serviceInjector;
  }

  public static void injectOkHttpClientFactory(CredMexApplication instance,
      InternalOkHttpClientFactory okHttpClientFactory) {
    instance.okHttpClientFactory = okHttpClientFactory;
  }

  /**
   * apiHelper is a public field, so this assignment does not depend on package access.
   */
  public static void injectApiHelper(CredMexApplication instance,
      IBananaRetrofitApiHelper<IApiRoutes> apiHelper) {
    instance.apiHelper = apiHelper;
  }

  /**
   * Takes the concrete UserSession type, the same type as the field it sets.
   */
  public static void injectUserSession(CredMexApplication instance, UserSession userSession) {
    instance.userSession = userSession;
  }
}
