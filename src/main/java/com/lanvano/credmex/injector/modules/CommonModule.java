/*
 * Exposes FireBaseIDTokenManager as a singleton under its IFireBaseIDToken interface, so consumers
 * depend on the interface while the concrete manager comes from the graph.
 */
package com.lanvano.credmex.injector.modules;

import com.lanvano.credmex.services.FireBaseIDTokenManager;
import com.lanvano.credmex.services.IFireBaseIDToken;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class CommonModule {
    @Provides
    @Singleton
    IFireBaseIDToken provideIFireBaseIDToken(FireBaseIDTokenManager fireBaseIDTokenManager){
        return fireBaseIDTokenManager;
    }
}
