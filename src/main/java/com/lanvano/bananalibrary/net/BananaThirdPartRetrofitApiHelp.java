/*
 * Builds a Retrofit service once, in the constructor, for a caller-supplied base URL. It uses the
 * shared default OkHttp client and the same call adapter and converter factories as the main API
 * path, and create then returns that one instance.
 */
package com.lanvano.bananalibrary.net;

import javax.inject.Inject;
import javax.inject.Named;

import retrofit2.Retrofit;

public class BananaThirdPartRetrofitApiHelp<T> implements IBananaRetrofitApiHelper<T> {
    private T api;
    private final Class<T> serviceClass;
    private String baseUrl;

    @Inject
    public BananaThirdPartRetrofitApiHelp(@Named Class<T> serviceClass, @Named String baseUrl) {
        this.serviceClass = serviceClass;
        this.baseUrl = baseUrl;
        // Building here means an invalid base URL fails when the object is constructed. The
        // service is never rebuilt, so the stored baseUrl is read only this once.
        this.api = createApi();
    }

    @Override
    public T create(){
        return api;
    }

    private T createApi() {
        Retrofit retrofit = new Retrofit.Builder()
                .addCallAdapterFactory(new BananaCallAdapterFactory())
                .addConverterFactory(new BananaGsonConvertFactoryAgent())
                .client(ExternalOkHttpClientFactory.getInstance().getClient())
                .baseUrl(baseUrl)
                .build();
        return retrofit.create(this.serviceClass);
    }
}
