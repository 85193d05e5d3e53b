/*
 * Static setters that write each injected value straight into the matching protected field of
 * InternalOkHttpClientFactory. Direct access works because both classes are in the same package.
 * The factory in this package calls one setter per field right after construction.
 */
package com.lanvano.bananalibrary.net;

import com.lanvano.bananalibrary.infrastructure.ApplicationGlobal;

import dagger.MembersInjector;

import okhttp3.CookieJar;
import okhttp3.Interceptor;

public final class InternalOkHttpClientFactory_MembersInjector implements MembersInjector<InternalOkHttpClientFactory> {
  @Override
  public void injectMembers(InternalOkHttpClientFactory instance) {
  }

  public static void injectNetworkInterceptors(InternalOkHttpClientFactory instance,
      Interceptor[] networkInterceptors) {
    // The array reference is stored as given, so any change to that array before buildClient runs
    // is seen by the client factory.
    instance.networkInterceptors = networkInterceptors;
  }

  public static void injectApplicationGlobal(InternalOkHttpClientFactory instance,
      ApplicationGlobal applicationGlobal) {
    instance.applicationGlobal = applicationGlobal;
  }

  public static void injectInterceptors(InternalOkHttpClientFactory instance,
      Interceptor[] interceptors) {
    instance.interceptors = interceptors;
  }

  public static void injectCertificates(InternalOkHttpClientFactory instance,
      String[] certificates) {
    instance.certificates = certificates;
  }

  public static void injectCookieJar(InternalOkHttpClientFactory instance, CookieJar cookieJar) {
    instance.cookieJar = cookieJar;
  }
}
