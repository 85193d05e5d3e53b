/*
 * Dagger factory for CredMexInterceptor: it holds one provider per injected field and, on each
 * get, builds a new interceptor and fills its fields through the members injector's static
 * setters.
 */
package com.lanvano.credmex.net;

import android.content.Context;

import com.google.gson.Gson;
import com.lanvano.bananalibrary.infrastructure.ApplicationGlobal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CredMexInterceptor_Factory implements Factory<CredMexInterceptor> {
  private final Provider<ApplicationGlobal> appGlobalProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Gson> namedGsonProvider;

  private final Provider<Context> contextProvider;

  public CredMexInterceptor_Factory(
      Provider<ApplicationGlobal> appGlobalProvider,
      Provider<Gson> gsonProvider,
      Provider<Gson> namedGsonProvider,
      Provider<Context> contextProvider) {
    this.appGlobalProvider = appGlobalProvider;
    this.gsonProvider = gsonProvider;
    this.namedGsonProvider = namedGsonProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public CredMexInterceptor get() {
    // Each call returns a new instance; nothing is cached here.
    return provideInstance(appGlobalProvider, gsonProvider, namedGsonProvider, contextProvider);
  }

  public static CredMexInterceptor provideInstance(
      Provider<ApplicationGlobal> appGlobalProvider,
      Provider<Gson> gsonProvider,
      Provider<Gson> namedGsonProvider,
      Provider<Context> contextProvider) {
    // The constructor sets nothing, so all four injections must run before the interceptor handles
    // requests, since intercept reads context.
    CredMexInterceptor instance = new CredMexInterceptor();
    CredMexInterceptor_MembersInjector.injectAppGlobal(instance, appGlobalProvider.get());
    CredMexInterceptor_MembersInjector.injectGson(instance, gsonProvider.get());
    CredMexInterceptor_MembersInjector.injectNamedGson(instance, namedGsonProvider.get());
    CredMexInterceptor_MembersInjector.injectContext(instance, contextProvider.get());
    return instance;
  }

  /**
   * Static creator equivalent to the constructor.
   */
  public static CredMexInterceptor_Factory create(
      Provider<ApplicationGlobal> appGlobalProvider,
      Provider<Gson> gsonProvider,
      Provider<Gson> namedGsonProvider,
      Provider<Context> contextProvider) {
    return new CredMexInterceptor_Factory(
        appGlobalProvider, gsonProvider, namedGsonProvider, contextProvider);
  }
}
