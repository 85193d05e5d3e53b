/*
 * Turns emitted Retrofit Response objects into success or error callbacks. An empty body is
 * treated as a ConnectException, and a body whose isSuccess is false goes to handleError with no
 * throwable. Every stream error is turned into a response object of the subclass's type, created
 * by reflection, before handleError runs. Subscriptions are forwarded to the ICallBack when one is
 * given.
 */
package com.lanvano.bananalibrary.net;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.ParameterizedType;
import java.net.ConnectException;

import retrofit2.Response;

/**
 * 在这里对所有的请求返回的 Response 进行统一的解析
 */
public abstract class DefaultObserver<T extends IResponse> implements Observer {

    protected ICallBack callBack;

    public DefaultObserver(ICallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (this.callBack != null) {
            this.callBack.onSubscribe(d);
        }
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onNext(Object response) {
        // The stream must emit retrofit2.Response objects, that is, the service method returns
        // Observable<Response<T>>; any other emission fails this cast.
        handleResponse((Response) response);
    }

    protected void handleError(Throwable t, T data) {
        if (t != null) {
            t.printStackTrace();
        }
    }

    public final void handleResponse(Response<T> tResponse) {
        T data = tResponse.body();
        if (data == null) {
            // Sent through onError so that a missing body produces the same reflective error
            // object as a network failure.
            onError(new ConnectException());
        } else {
            if (data.isSuccess()) {
                onSuccess(data);
            } else {
                // Passing a null throwable lets subclasses tell a failure reported by the server
                // apart from a transport or parse failure.
                handleError(null, data);
            }
        }
    }


    @Override
    public final void onError(Throwable t) {
        String errorString = null;
        // Unwraps the converter's exception so the error object gets the raw body text and
        // handleError sees the underlying cause.
        if (t instanceof BananaAgencyException) {
            BananaAgencyException banana = (BananaAgencyException) t;
            errorString = banana.mJsonString;
            t = banana.mException;
        }
        //noinspection unchecked
        Class<T> tClass = (Class<T>) ((ParameterizedType) this.getClass().getGenericSuperclass())
                .getActualTypeArguments()[0];

        // The type read above comes from the direct superclass's type argument, so the observer
        // must directly extend DefaultObserver with a concrete type, for example an anonymous new
        // DefaultObserver<LoginResp>(cb){...}. A type variable there fails the Class cast.
        try {
            // Needs an accessible no-arg constructor on T. If reflection fails, the code falls
            // through to handleError with null data.
            T data = tClass.newInstance();
            data.setJsonData(errorString);
            // The object returned by dealError replaces the fresh instance and is cast back to T.
            handleError(t, (T) data.dealError(t));
            return;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        handleError(t, null);
    }

    public abstract void onSuccess(T data);

    /**
     * @return 是否能继续做请求
     */
    protected boolean isEnabled() {
        return true;
    }
}
