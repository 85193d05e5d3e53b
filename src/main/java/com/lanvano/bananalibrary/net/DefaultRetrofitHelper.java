/*
 * Starts a Retrofit builder with the project's Rx call adapter factory, its Gson converter factory
 * and the given base URL; the caller still sets the OkHttp client before build.
 */
package com.lanvano.bananalibrary.net;

import android.content.Context;

import retrofit2.Retrofit;

public class DefaultRetrofitHelper {
    public static Retrofit.Builder createBuilder(Context context, String baseUrl) {
        return new Retrofit.Builder()
                .addCallAdapterFactory(new BananaCallAdapterFactory())
                .addConverterFactory(new BananaGsonConvertFactoryAgent())
                .baseUrl(baseUrl);
    }
}
