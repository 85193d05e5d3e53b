/*
 * Sets the injected fields of UserSession directly; the factory calls the static methods, while
 * injectMembers does nothing.
 */
package com.lanvano.credmex.commom;

import android.content.Context;

import com.google.gson.Gson;

import dagger.MembersInjector;

public final class UserSession_MembersInjector implements MembersInjector<UserSession> {

  @Override
  public void injectMembers(UserSession instance) {
    // members are set through the static inject methods
  }

  public static void injectContext(UserSession instance, Context context) {
    instance.context = context;
  }

  public static void injectGson(UserSession instance, Gson gson) {
    instance.gson = gson;
  }
}
