/*
 * Lazily builds and caches two OkHttp clients from injected collaborators: one for TLS and one
 * plain. On API levels below 24 the TLS client's builder receives the injected certificate paths.
 * Both clients share the same interceptors, network interceptors and cookie jar. The fields are
 * filled by member injection after the no-arg constructor runs, so getClient relies on injection
 * having finished first.
 */
package com.lanvano.bananalibrary.net;

import android.os.Build;

import com.lanvano.bananalibrary.infrastructure.ApplicationGlobal;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

@Singleton
public class InternalOkHttpClientFactory {
    @Inject
    protected ApplicationGlobal applicationGlobal;
    @Inject
    @Named("interceptors")
    protected Interceptor[] interceptors;
    @Inject
    @Named("networkInterceptors")
    protected Interceptor[] networkInterceptors;

    @Inject
    @Named
    protected String[] certificates;
    @Inject
    @Named
    protected CookieJar cookieJar;

    private OkHttpClient sslClient;
    private OkHttpClient plainClient;

    @Inject
    public InternalOkHttpClientFactory() {
    }

    /**
     * The first call for each flag builds the client; later calls return that same instance.
     * Changes to the injected values after the first build do not reach a client that already
     * exists.
     */
    public OkHttpClient getClient(boolean ssl) {
        if (ssl) {
            if (sslClient == null) {
                sslClient = buildClient(true);
            }
            return sslClient;
        } else {
            if (plainClient == null) {
                plainClient = buildClient(false);
            }
            return plainClient;
        }
    }

    private OkHttpClient buildClient(boolean ssl) {
        OkHttpClient.Builder builder;
        if (ssl) {
            // Below API 24 the TLS client starts from a builder made with the app context and
            // certificate paths. From 24 on, the TLS client uses the same default builder as the
            // plain one, so the certificates are not applied.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                builder = DefaultOkHttpClient.createBuilder(applicationGlobal.appContext, certificates);
            } else {
                builder = DefaultOkHttpClient.createDefaultBuilder();
            }
        } else {
            builder = DefaultOkHttpClient.createDefaultBuilder();
        }

        // A null array is skipped. Otherwise interceptors are added in array order, and that is
        // the order in which they wrap each call.
        if (interceptors != null) {
            for (Interceptor interceptor : interceptors) {
                builder.addInterceptor(interceptor);
            }
        }

        if (networkInterceptors != null) {
            for (Interceptor interceptor : networkInterceptors) {
                builder.addNetworkInterceptor(interceptor);
            }
        }

        // Without an injected jar, the builder keeps whatever cookie jar it already has.
        if (cookieJar != null) {
            builder.cookieJar(cookieJar);
        }

        return builder.build();
    }
}
