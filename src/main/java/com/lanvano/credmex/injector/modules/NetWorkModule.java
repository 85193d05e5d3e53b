/*
 * Supplies the networking pieces: certificate names, the Retrofit interface class, a cookie jar
 * tied to the user session, plain and pretty-printing Gson instances, the API helper, and two
 * interceptor arrays. The array named interceptors holds one CredMexInterceptor, while the array
 * named networkInterceptors is empty. The two names keep the OkHttp interceptor stages apart.
 */
package com.lanvano.credmex.injector.modules;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lanvano.bananalibrary.net.BananaRetrofitApiHelpHolder;
import com.lanvano.bananalibrary.net.IBananaRetrofitApiHelper;
import com.lanvano.credmex.Configuration;
import com.lanvano.credmex.commom.IUserSession;
import com.lanvano.credmex.models.UserGlobal;
import com.lanvano.credmex.net.CredMexCookieJar;
import com.lanvano.credmex.net.CredMexInterceptor;
import com.lanvano.credmex.net.IApiRoutes;

import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

import okhttp3.CookieJar;
import okhttp3.Interceptor;

@dagger.Module
public class NetWorkModule {
    @Provides
    @Named
    public String[] provideCertificateNames(){
        return Configuration.getCertificateNames();
    }

    @Provides
    @Named
    public Class<IApiRoutes> provideRetrofitClass(){
        return IApiRoutes.class;
    }

    @Provides
    @Named
    @Singleton
    public CookieJar provideCookieJar(Context mContext,IUserSession<UserGlobal> userGlobalIUserSession){
        return CredMexCookieJar.getInstance(mContext,userGlobalIUserSession);
    }

    /**
     * The default Gson and the pretty-printing Gson share one type; they are told apart only by
     * the qualifier on providePrettyGson.
     */
    @Provides
    @Singleton
    public Gson provideGson(){
        return new Gson();
    }

    @Provides
    @Named
    @Singleton
    public Gson providePrettyGson(){
        return new GsonBuilder().setPrettyPrinting().create();
    }

    /**
     * Exposes the holder as its interface, so consumers such as AuthUtilModule depend on
     * IBananaRetrofitApiHelper rather than on the holder class.
     */
    @Provides
    @Singleton
    IBananaRetrofitApiHelper<IApiRoutes> provideApiHelp(BananaRetrofitApiHelpHolder<IApiRoutes> apiRoutesBananaRetrofitApiHelpHolder){
        return apiRoutesBananaRetrofitApiHelpHolder;
    }

    /**
     * Okhttp 的拦截器
     */
    @Provides
    @Named("interceptors")
    @Singleton
    public Interceptor[] provideInterceptors(CredMexInterceptor credMexInterceptor){
        return new Interceptor[]{credMexInterceptor};
    }

    /**
     * Returns an empty array, unlike the one-element list above; with singleton scope, the same
     * empty array is shared.
     */
    @Provides
    @Named("networkInterceptors")
    @Singleton
    public Interceptor[] provideNetWorkInterceptors(){
        return new Interceptor[]{};
    }
}
