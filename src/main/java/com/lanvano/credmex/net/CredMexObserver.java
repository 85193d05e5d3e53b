/*
 * Observer base for CredMexBaseResult subtypes that, after the default error handling, also
 * forwards errors carrying a result status to the callback.
 */
package com.lanvano.credmex.net;

import com.lanvano.bananalibrary.net.DefaultObserver;
import com.lanvano.bananalibrary.net.ICallBack;

public abstract class CredMexObserver<T extends CredMexBaseResult> extends DefaultObserver<T> {

    public CredMexObserver(ICallBack<? super T> iCallBack) {
        super(iCallBack);
    }

    @Override
    protected void handleError(Throwable e, T result) {
        super.handleError(e, result);
        // A null result or a null status skips onError entirely.
        if (result != null
                && result.status != null
                && isEnabled() && callBack != null) {
            callBack.onError(result, e);
        }
    }



}
