/*
 * Binds the concrete UserSession as the singleton IUserSession<UserGlobal>, so code that asks for
 * the interface receives the UserSession supplied by the graph.
 */
package com.lanvano.credmex.injector.modules;

import com.lanvano.credmex.commom.IUserSession;
import com.lanvano.credmex.commom.UserSession;
import com.lanvano.credmex.models.UserGlobal;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class UserSessionModule {
    @Provides
    @Singleton
    IUserSession<UserGlobal> provideUserSession(UserSession userSession1){
        return userSession1;
    }
}
