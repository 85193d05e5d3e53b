/*
 * OkHttp interceptor that calls a request hook and a response hook around each call and returns
 * the response unchanged.
 */
package com.lanvano.bananalibrary.net;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class FintopiaHttpLoggingInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response;
        Request request;
        request = chain.request();
        logRequest(request);
        // If proceed throws an IOException, the response hook is skipped and the exception
        // propagates to the caller.
        response = chain.proceed(request);
        logResponse(request, response);
        return response;
    }

    private void logRequest(Request request) {
        // Do nothing
    }

    private void logResponse(Request request, Response response) throws IOException {

    }
}
