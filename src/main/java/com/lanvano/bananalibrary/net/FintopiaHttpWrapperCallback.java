/*
 * OkHttp Callback that forwards failures and responses to a settable CallBackFunction and drops
 * both when none is set.
 */
package com.lanvano.bananalibrary.net;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

final class FintopiaHttpWrapperCallback implements Callback {
    FintopiaHttpWrapper.CallBackFunction callBackFunction;

    @Override
    public void onFailure(Call call, IOException e) {
        if (callBackFunction != null) {
            callBackFunction.onFailure(e);
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (callBackFunction != null) {
            callBackFunction.onResponse(response);
        }
    }
}
