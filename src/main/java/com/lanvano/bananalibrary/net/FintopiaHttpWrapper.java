/*
 * Declares the callback contract, one failure method and one response method, used to report the
 * results of raw OkHttp calls.
 */
package com.lanvano.bananalibrary.net;

import java.io.IOException;

import okhttp3.Response;

public class FintopiaHttpWrapper {
    public interface CallBackFunction {
        void onFailure(IOException e);

        void onResponse(Response response);
    }
}
