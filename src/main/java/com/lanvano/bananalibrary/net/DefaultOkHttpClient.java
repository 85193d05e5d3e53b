/*
 * Produces OkHttp client builders with fixed connect, read and write timeouts and redirect
 * following. It adds a custom SSL socket factory and hostname verifier from HttpsUtils only when
 * certificate strings are supplied.
 */
package com.lanvano.bananalibrary.net;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class DefaultOkHttpClient {
    public static OkHttpClient.Builder createDefaultBuilder(){
        // No context and no certificates, so the builder keeps OkHttp's default TLS setup.
        return DefaultOkHttpClient.createBuilder(null, null);
    }

    public static OkHttpClient.Builder createBuilder(Context context, String[] certificates) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(120, TimeUnit.SECONDS)
                .writeTimeout(180, TimeUnit.SECONDS)
                .followRedirects(true)
                ;
        // A null or empty array skips custom TLS; the context is passed on only in this branch.
        if (certificates != null && certificates.length > 0) {
            //创建SSLSocketFactory
            HttpsUtils.SSLParams sslParams = HttpsUtils.createSSLParams(context, 0, null, certificates);
            builder.sslSocketFactory(sslParams.sslSocketFactory, sslParams.trustManager)
                    .hostnameVerifier(HttpsUtils.getHostnameVerifier());
        }
        return builder;
    }
}
