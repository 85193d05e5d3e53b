/*
 * Contract for a login session over a user model T: token and user storage, login state with
 * change listeners, logout, and the config that CommonActivity reads for the customer-service
 * number.
 */
package com.lanvano.credmex.commom;

import com.lanvano.credmex.models.ECConfig;

public interface IUserSession<T> {
    interface IUserLoginStateChangeListener {
        void userLogin();
        void userLogout();
    }

    public void addLoginStateListener(IUserLoginStateChangeListener loginStateListener);

    boolean isLoggedIn();

    boolean saveToken(String token);

    public boolean isSessionExpired();

    public boolean logout();

    public ECConfig getConfig();

    public String getToken();

    public T getUser();

    boolean saveUser(T user);
}
