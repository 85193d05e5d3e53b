/*
 * Builds a Retrofit service of the injected interface type against the application's current API
 * URL and caches it, rebuilding only when that URL changes. Its dependencies are set by field
 * injection, so create must only run after all three injected fields are assigned.
 */
package com.lanvano.bananalibrary.net;

import com.lanvano.bananalibrary.infrastructure.ApplicationGlobal;

import java.net.URL;

import javax.inject.Inject;
import javax.inject.Named;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public class BananaRetrofitApiHelpHolder<T> implements IBananaRetrofitApiHelper<T> {

    @Inject
    protected ApplicationGlobal applicationGlobal;
    @Inject
    @Named
    protected Class<T> serviceClass;
    @Inject
    protected InternalOkHttpClientFactory okHttpClientFactory;


    /**
     * The cached service and the URL it was built for; the two are only updated together, in
     * create.
     */
    private T cachedApi;
    private URL lastUrl;

    @Inject
    public BananaRetrofitApiHelpHolder() {
        // Do nothing
    }

    @Override
    public T create() {
        // URLs are compared as strings. Switching the server config from one host to another
        // therefore yields a new service on the next call, while an unchanged URL returns the same
        // instance.
        if (cachedApi == null || lastUrl == null || !applicationGlobal.serverConfig.getApiUrl().toString().equals(lastUrl.toString())) {
            // lastUrl has to be assigned first because the next line builds the service from it.
            lastUrl = applicationGlobal.serverConfig.getApiUrl(); // the order matters
            cachedApi = createApi(lastUrl.toString(), applicationGlobal, true);
        }
        return cachedApi;
    }

    /**
     * Overridable by subclasses. The OkHttp client comes from the injected factory with enableSsl
     * passed through, and the returned proxy implements serviceClass.
     */
    protected T createApi(String baseUrl, ApplicationGlobal g, boolean enableSsl) {
        Retrofit.Builder builder = DefaultRetrofitHelper.createBuilder(g.appContext, baseUrl);
        OkHttpClient client = okHttpClientFactory.getClient(enableSsl);
        builder.client(client);
        Retrofit retrofitService = builder.build();
        return retrofitService.create(serviceClass);
    }
}
