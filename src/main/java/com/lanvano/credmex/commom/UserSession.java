/*
 * Holds the signed-in user's state: the token and its save time live in shared preferences, while
 * the user profile and environment config are kept in memory. isLoggedIn and isSessionExpired are
 * derived from the stored token and time, so they survive process restarts. saveToken and logout
 * change that stored state and then tell registered listeners. The injected context must be set
 * before any preference-backed method runs, which the generated factory does right after
 * construction.
 */
package com.lanvano.credmex.commom;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lanvano.credmex.models.ECConfig;
import com.lanvano.credmex.models.UserGlobal;
import com.lanvano.credmex.net.CredMexCookieJar;
import com.lanvano.supertoolkit.resourcetools.SharedPreferenceUtils;
import com.selberio.statistics.infrastructure.StatisticsConfig;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * 用户状态, 提供当前用户的登录状态和基本信息
 */
public class UserSession implements IUserSession {

  /**
   * Shared-preference key for the token; an empty or missing value means logged out.
   */
  private static final String TOKEN_KEY = "easy_cash_user_token";
  /**
   * Key for the time the token was last saved; isSessionExpired measures the three-day window from
   * it.
   */
  private static final String TOKEN_REFRESH_KEY = "easy_cash_user_token_refresh_time";

  /**
   * Weak references let listeners be collected without unregistering; collected entries are pruned
   * on the next notification.
   */
  private List<WeakReference<IUserLoginStateChangeListener>> loginStateListeners = new ArrayList<>();

  @Override
  public boolean saveUser(Object userBase) {
    // The argument must be a UserGlobal, or the cast throws ClassCastException.
    return setUserGlobal((UserGlobal) userBase);
  }

  @Override
  public Object getUser() {
    return getUserGlobal();
  }

  /**
   * Neither field has an initializer, so the constructor always creates an empty UserGlobal and
   * ECConfig.
   */
  @Inject
  public UserSession() {
    if (userGlobal == null) {
      userGlobal = new UserGlobal();
    }

    if (ecConfig == null) {
      ecConfig = new ECConfig();
    }
  }

  @Override
  public boolean isLoggedIn() {
    return !TextUtils.isEmpty(getToken());
  }

  @Override
  public String getToken() {
    return SharedPreferenceUtils.getString(context, TOKEN_KEY, "");
  }

  /**
   * Also copies the token into the statistics config, and resets the expiry clock to now.
   */
  @Override
  public boolean saveToken(String token) {
    StatisticsConfig.userToken = token;
    SharedPreferenceUtils.putString(context, TOKEN_KEY, token);
    SharedPreferenceUtils.putLong(context, TOKEN_REFRESH_KEY, System.currentTimeMillis());
    notifyLoginStateListeners(true);
    return true;
  }

  /**
   * Writing null for the token makes getToken report empty, so isLoggedIn turns false; cookies and
   * the in-memory profile are cleared as well.
   */
  @Override
  public boolean logout() {
    StatisticsConfig.userToken = null;
    SharedPreferenceUtils.putString(context, TOKEN_KEY, null);
    SharedPreferenceUtils.putLong(context, TOKEN_REFRESH_KEY, 0L);
    userGlobal = new UserGlobal();
    CredMexCookieJar.getInstance(context, this).clear();
    notifyLoginStateListeners(false);
    return true;
  }

  /**
   * Example: saved at day 0, checked on day 4 gives 4 days, more than 3, so expired; a clock set
   * before the save time also counts as expired.
   */
  @Override
  public boolean isSessionExpired() {
    if (isLoggedIn()) {
      long refreshTime = SharedPreferenceUtils.getLong(context, TOKEN_REFRESH_KEY, 0l);
      long current = System.currentTimeMillis();
      // System time may set earlier than last successful request
      return current < refreshTime || current - refreshTime > TimeUnit.DAYS.toMillis(3);
    }
    return false;
  }

  /**
   * Dead references are collected in a separate list and removed after the loop, because removing
   * them inside the for-each would throw ConcurrentModificationException.
   */
  private void notifyLoginStateListeners(boolean login) {
    List toRemove = new ArrayList<>();
    for (WeakReference<IUserLoginStateChangeListener> r : loginStateListeners) {
      if (r.get() == null) {
        toRemove.add(r);
      } else {
        IUserLoginStateChangeListener listener = r.get();
        if (login) {
          listener.userLogin();
        } else {
          listener.userLogout();
        }
      }
    }
    loginStateListeners.removeAll(toRemove);
  }

  //用户信息
  private UserGlobal userGlobal;

  //环境配置
  private ECConfig ecConfig;

  public UserGlobal getUserGlobal() {
    return userGlobal;
  }

  public boolean setUserGlobal(UserGlobal userGlobal) {
    this.userGlobal = userGlobal;
    return true;
  }

  @Override
  public ECConfig getConfig() {
    return ecConfig;
  }

  /**
   * Skips a listener already present by equals, so each one is notified once per change.
   */
  @Override
  public void addLoginStateListener(IUserLoginStateChangeListener listener) {
    for (WeakReference<IUserLoginStateChangeListener> r : loginStateListeners) {
      if (r.get() != null && r.get().equals(listener)) {
        return;
      }
    }

    loginStateListeners.add(new WeakReference<IUserLoginStateChangeListener>(listener));
  }

  /**
   * Injected after construction; preference calls made before this is set receive a null context.
   */
  @Inject
  Context context;

  @Inject
  Gson gson;
}
