/*
 * OkHttp interceptor that appends the current common headers from HeaderInfoHelper to every
 * request and reports each request and its response to DevConfig. Its fields are set by Dagger
 * through CredMexInterceptor_Factory; context must be injected before intercept runs, because the
 * header map is built from it.
 */
package com.lanvano.credmex.net;

import android.content.Context;

import com.google.gson.Gson;
import com.lanvano.bananalibrary.infrastructure.ApplicationGlobal;
import com.lanvano.credmex.DevConfig;
import com.lanvano.credmex.utils.HeaderInfoHelper;

import java.io.IOException;
import java.util.HashMap;

import javax.inject.Inject;
import javax.inject.Named;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CredMexInterceptor implements Interceptor {

    @Inject
    ApplicationGlobal appGlobal;
    @Inject
    Gson gson;
    @Inject
    @Named
    Gson namedGson;
    @Inject
    Context context;

    @Inject
    public CredMexInterceptor() {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        Headers.Builder headersBuilder = request.headers().newBuilder();

        //每次请求都附加最新的公共请求头
        Request.Builder requestBuilder = request.newBuilder();
        // Headers.Builder.add appends, so a header the request already has gains a second value
        // instead of being replaced.
        requestBuilder.headers(addHeaders(headersBuilder).build());
        // the debug tool's HTTP log (DevConfig does nothing without the tool)
        int id = request.hashCode();
        // The request's hashCode serves as the id that pairs this log entry with the response
        // entry below.
        DevConfig.setRequestLog(id, request.url().toString(), request.method());
        Response response = chain.proceed(requestBuilder.build());
        // peekBody copies up to 64 KiB without consuming the body, so the caller can still read
        // the full response.
        DevConfig.setResponseLog(id, response.peekBody(64 * 1024).string(), response.code(), response.isSuccessful());
        return response;
    }

    private Headers.Builder addHeaders(Headers.Builder headersBuilder) {
        HashMap<String, String> headerInfoMap = HeaderInfoHelper.getHeaderInfoMap(context);
        for (String key : headerInfoMap.keySet()) {
            headersBuilder.add(key, headerInfoMap.get(key));
        }
        return headersBuilder;
    }
}
