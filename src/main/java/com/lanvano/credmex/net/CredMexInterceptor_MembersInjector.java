/*
 * Static setters that write each injected field of CredMexInterceptor directly; the factory calls
 * all four right after construction.
 */
package com.lanvano.credmex.net;

import android.content.Context;

import com.google.gson.Gson;
import com.lanvano.bananalibrary.infrastructure.ApplicationGlobal;

import dagger.MembersInjector;

public final class CredMexInterceptor_MembersInjector
    implements MembersInjector<CredMexInterceptor> {
  @Override
  public void injectMembers(CredMexInterceptor instance) {
    // do nothing
  }

  public static void injectAppGlobal(
      CredMexInterceptor instance, ApplicationGlobal appGlobal) {
    // Works because the interceptor's injected fields are package-private and this class shares
    // its package.
    instance.appGlobal = appGlobal;
  }

  public static void injectGson(CredMexInterceptor instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectNamedGson(CredMexInterceptor instance, Gson namedGson) {
    instance.namedGson = namedGson;
  }

  public static void injectContext(CredMexInterceptor instance, Context context) {
    instance.context = context;
  }
}
