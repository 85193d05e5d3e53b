/*
 * Produces InternalOkHttpClientFactory instances from five providers. get() calls newInstance,
 * which runs the no-arg constructor and then asks each provider once for its value. Each value is
 * handed to the matching static setter in InternalOkHttpClientFactory_MembersInjector. create()
 * only wraps the providers, so nothing is resolved until get() runs.
 */
package com.lanvano.bananalibrary.net;

import com.lanvano.bananalibrary.infrastructure.ApplicationGlobal;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.CookieJar;
import okhttp3.Interceptor;

public final class InternalOkHttpClientFactory_Factory implements Factory<InternalOkHttpClientFactory> {
  private final Provider<Interceptor[]> networkInterceptorsProvider;

  private final Provider<ApplicationGlobal> applicationGlobalProvider;

  private final Provider<Interceptor[]> interceptorsProvider;

  private final Provider<String[]> certificatesProvider;

  private final Provider<CookieJar> cookieJarProvider;

  /**
   * Providers are stored, not called, so building this factory resolves no dependencies. The
   * parameter order starts with network interceptors and is the same in create and newInstance.
   */
  public InternalOkHttpClientFactory_Factory(
      Provider<Interceptor[]> networkInterceptorsProvider,
      Provider<ApplicationGlobal> applicationGlobalProvider,
      Provider<Interceptor[]> interceptorsProvider,
      Provider<String[]> certificatesProvider,
      Provider<CookieJar> cookieJarProvider) {
    this.networkInterceptorsProvider = networkInterceptorsProvider;
    this.applicationGlobalProvider = applicationGlobalProvider;
    this.interceptorsProvider = interceptorsProvider;
    this.certificatesProvider = certificatesProvider;
    this.cookieJarProvider = cookieJarProvider;
  }

  @Override
  public InternalOkHttpClientFactory get() {
    // Every call creates a fresh InternalOkHttpClientFactory with its own empty client cache; this
    // class keeps no instance between calls.
    return newInstance(
        networkInterceptorsProvider,
        applicationGlobalProvider,
        interceptorsProvider,
        certificatesProvider,
        cookieJarProvider);
  }

  public static InternalOkHttpClientFactory_Factory create(
      Provider<Interceptor[]> networkInterceptorsProvider,
      Provider<ApplicationGlobal> applicationGlobalProvider,
      Provider<Interceptor[]> interceptorsProvider,
      Provider<String[]> certificatesProvider,
      Provider<CookieJar> cookieJarProvider) {
    return new InternalOkHttpClientFactory_Factory(
        networkInterceptorsProvider,
        applicationGlobalProvider,
        interceptorsProvider,
        certificatesProvider,
        cookieJarProvider);
  }

  public static InternalOkHttpClientFactory newInstance(
      Provider<Interceptor[]> networkInterceptorsProvider,
      Provider<ApplicationGlobal> applicationGlobalProvider,
      Provider<Interceptor[]> interceptorsProvider,
      Provider<String[]> certificatesProvider,
      Provider<CookieJar> cookieJarProvider) {
    InternalOkHttpClientFactory instance = new InternalOkHttpClientFactory();
    // Each setter writes a separate field and nothing reads them in between, so the order of these
    // calls has no effect. A provider that supplies null leaves its field null, which buildClient
    // tolerates for the interceptor arrays and the cookie jar.
    InternalOkHttpClientFactory_MembersInjector.injectNetworkInterceptors(instance, networkInterceptorsProvider.get());
    InternalOkHttpClientFactory_MembersInjector.injectApplicationGlobal(instance, applicationGlobalProvider.get());
    InternalOkHttpClientFactory_MembersInjector.injectInterceptors(instance, interceptorsProvider.get());
    InternalOkHttpClientFactory_MembersInjector.injectCertificates(instance, certificatesProvider.get());
    InternalOkHttpClientFactory_MembersInjector.injectCookieJar(instance, cookieJarProvider.get());
    return instance;
  }
}
