/*
 * Builds UserSession instances for Dagger by calling the constructor and then setting the context
 * and Gson fields through UserSession_MembersInjector. Each get call makes a new instance.
 */
package com.lanvano.credmex.commom;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserSession_Factory implements Factory<UserSession> {
  private final Provider<Context> contextProvider;

  private final Provider<Gson> gsonProvider;

  public UserSession_Factory(Provider<Context> contextProvider,
      Provider<Gson> gsonProvider) {
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public UserSession get() {
    return newInjectedUserSession(contextProvider, gsonProvider);
  }

  public static UserSession_Factory create(Provider<Context> contextProvider,
      Provider<Gson> gsonProvider) {
    return new UserSession_Factory(contextProvider, gsonProvider);
  }

  /**
   * Returns an instance without injection, so its context is null until set.
   */
  public static UserSession newUserSession() {
    return new UserSession();
  }

  /**
   * The constructor runs first; the two providers are queried only afterward.
   */
  public static UserSession newInjectedUserSession(Provider<Context> contextProvider,
      Provider<Gson> gsonProvider) {
    UserSession instance = new UserSession();
    UserSession_MembersInjector.injectContext(instance, contextProvider.get());
    UserSession_MembersInjector.injectGson(instance, gsonProvider.get());
    return instance;
  }
}
