package com.lanvano.bananalibrary.net;

import io.reactivex.disposables.Disposable;

/**
 * Callback that ignores everything, for callers without a screen to report to.
 */
public class NullCallBack<T> implements ICallBack {
    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public void onError(IResponse response, Throwable throwable) {
    }
}
