/*
 * Wraps another Retrofit call adapter so the stream it produces subscribes on the io scheduler and
 * delivers results on the Android main thread.
 */
package com.lanvano.bananalibrary.net;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;

class BananaCallAdapter<R> implements CallAdapter<R, Object> {
    private final CallAdapter<R, Object> delegate;

    public BananaCallAdapter(CallAdapter<R, Object> delegate) {
        this.delegate = delegate;
    }

    @Override
    public Type responseType() {
        return delegate.responseType();
    }

    @Override
    public Object adapt(Call<R> call) {
        Object result = delegate.adapt(call);
        // The delegate's result is cast to Observable, so the delegate must adapt to an
        // Observable; any other Rx type fails here with ClassCastException.
        return ((Observable) result)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }


}
