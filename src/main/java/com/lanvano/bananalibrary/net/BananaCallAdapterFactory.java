/*
 * Retrofit call adapter factory that asks an RxJava2 factory for an adapter and, when one exists
 * for the return type, wraps it in BananaCallAdapter so results arrive on the main thread.
 */
package com.lanvano.bananalibrary.net;

import io.reactivex.schedulers.Schedulers;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class BananaCallAdapterFactory extends CallAdapter.Factory {

    private final RxJava2CallAdapterFactory rxJava2Factory;

    public BananaCallAdapterFactory() {
        // Calls made through the RxJava2 adapters subscribe on the io scheduler.
        rxJava2Factory = RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io());
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations,
                                               Retrofit retrofit) {
        CallAdapter<?, Object> callAdapter = (CallAdapter<?, Object>) rxJava2Factory.get(returnType, annotations, retrofit);
        // A null from the RxJava2 factory means the return type is not one it handles; returning
        // null lets Retrofit try the next registered factory.
        return callAdapter != null ? new BananaCallAdapter<>(callAdapter) : callAdapter;
    }
}
