package com.lanvano.bananalibrary.net;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class DefaultOkHttpClient {
    /**
     * With no certificates, the SSL block below is skipped and the platform's default trust
     * applies.
     */
    public static OkHttpClient.Builder createDefaultBuilder(){
        return DefaultOkHttpClient.createBuilder(null, null);
    }

    public static OkHttpClient.Builder createBuilder(Context context, String[] certificates) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .b(30, TimeUnit.SECONDS)
                .c(120, TimeUnit.SECONDS)
                .d(180, TimeUnit.SECONDS)
                .b(true)
                ;
        // An empty certificates array is treated the same as null.
        if (certificates != null && certificates.length > 0) {
            //创建SSLSocketFactory
            HttpsUtils.SSLParams sslParams = HttpsUtils.createSSLParams(context, 0, null, certificates);
            builder.a(sslParams.sslSocketFactory, sslParams.trustManager)
                    .a(HttpsUtils.getHostnameVerifier());
        }
        return builder;
    }
}
