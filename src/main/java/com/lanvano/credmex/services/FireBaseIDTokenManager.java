/*
 * Uploads a new push token to the server when it differs from the last token saved locally, and
 * saves it after a successful upload. pendingToken holds the token in flight, so a repeated call
 * with the same token is skipped until the request finishes. Results arrive on the main thread
 * through a CredMexObserver that gets this object as its callback. onError hands the response to
 * handleResult, which does nothing. The context and apiHelper fields are filled by member
 * injection after construction, so updateToken must not run before that.
 */
package com.lanvano.credmex.services;

import android.content.Context;
import android.text.TextUtils;

import com.lanvano.bananalibrary.net.IBananaRetrofitApiHelper;
import com.lanvano.bananalibrary.net.ICallBack;
import com.lanvano.bananalibrary.net.IResponse;
import com.lanvano.credmex.net.CredMexBaseResult;
import com.lanvano.credmex.net.CredMexObserver;
import com.lanvano.credmex.net.IApiRoutes;
import com.lanvano.supertoolkit.resourcetools.SharedPreferenceUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Inject;

public class FireBaseIDTokenManager implements ICallBack, IFireBaseIDToken {

    @Inject Context context;
    @Inject IBananaRetrofitApiHelper<IApiRoutes> apiHelper;
    private String pendingToken;

    @Override
    public void onError(IResponse response, Throwable throwable) {
        handleResult((CredMexBaseResult)response, throwable);
    }

    @Inject
    public FireBaseIDTokenManager() {
    }


    @Override
    public void updateToken(String token) {
        if (TextUtils.isEmpty(token)) {
            return;
        }
        // Compares with the token saved under fireBaseCloudMessageToken; an equal token needs no
        // upload.
        if (!token.equals(SharedPreferenceUtils.getString(context, "fireBaseCloudMessageToken", ""))) {
            if (token.equals(pendingToken)) {
                return;
            }
            pendingToken = token;
            uploadToken(token, 0);
        }
    }

    private void uploadToken(final String token, final int retryCount) {

        //update token
        apiHelper.create().saveFirebaseToken(token)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CredMexObserver<CredMexBaseResult>(getCallBack()) {
                    @Override
                    protected void handleError(Throwable e, CredMexBaseResult credMexBaseResult) {
                        super.handleError(e, credMexBaseResult);
                        // retryCount is 0 on every call shown, so pendingToken is cleared after
                        // both success and error, and a later call may upload the same token
                        // again.
                        if (retryCount == 0) {
                            pendingToken = null;
                        }
                    }

                    @Override
                    public void onSuccess(CredMexBaseResult credMexBaseResult) {
                        // The token is saved only on success, so a failed one still counts as new
                        // next time.
                        SharedPreferenceUtils.putString(context, "fireBaseCloudMessageToken", token);
                        if (retryCount == 0) {
                            pendingToken = null;
                        }
                    }

                    @Override
                    protected boolean isEnabled() { return false; }
                });
    }

    public ICallBack<CredMexBaseResult> getCallBack() {
        return this;
    }

    public void handleResult(CredMexBaseResult result, Throwable it) {
    }


    @Override
    public void onSubscribe(Disposable disposable) {

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface RefreshTokenFactor {
    }
}
