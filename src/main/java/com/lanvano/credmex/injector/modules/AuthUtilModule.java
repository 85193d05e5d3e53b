/*
 * Binds AuthUtils as a singleton built from three objects supplied by the graph: the application
 * Context, the API helper for IApiRoutes, and the user session.
 */
package com.lanvano.credmex.injector.modules;

import android.content.Context;

import com.lanvano.bananalibrary.net.IBananaRetrofitApiHelper;
import com.lanvano.credmex.AuthUtils;
import com.lanvano.credmex.commom.IUserSession;
import com.lanvano.credmex.models.UserGlobal;
import com.lanvano.credmex.net.IApiRoutes;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class AuthUtilModule {
    /**
     * Delegates to AuthUtils.getInstance, so whether a new object is created is decided there;
     * singleton scope then keeps the result for the component's lifetime.
     */
    @Provides
    @Singleton
    AuthUtils provideAuthUtil(Context mContext,IBananaRetrofitApiHelper<IApiRoutes> apiRoutesIBananaRetrofitApiHelper, IUserSession<UserGlobal> userGlobalIUserSession){
        return AuthUtils.getInstance(mContext,apiRoutesIBananaRetrofitApiHelper,userGlobalIUserSession);
    }
}
