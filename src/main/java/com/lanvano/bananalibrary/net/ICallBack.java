package com.lanvano.bananalibrary.net;

import io.reactivex.disposables.Disposable;

public interface ICallBack<T extends IResponse> {
    void onSubscribe(Disposable disposable);

    void onError(T response, Throwable throwable);
}
