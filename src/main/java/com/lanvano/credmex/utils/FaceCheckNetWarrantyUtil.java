package com.lanvano.credmex.utils;

import android.app.Activity;

import com.lanvano.bananalibrary.infrastructure.BaseActivity;
import com.lanvano.supertoolkit.resourcetools.DeviceUtils;
import com.megvii.livenessdetection.LicenseManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Online licence check of the face (liveness) SDK: asks the licence server for this device's
 * licence off the main thread and answers on the main thread.
 */
public class FaceCheckNetWarrantyUtil {

    public static void checkNetWarranty(Activity activity, DefaultCallBack callBack) {
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showLoadingDialog();
        }
        LicenseManager licenseManager = new LicenseManager(activity.getApplicationContext());
        String uuid = DeviceUtils.getAndroidId(activity);
        Observable.fromCallable(() -> licenseManager.requestLicense(uuid) > 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(granted -> {
                    if (granted) {
                        callBack.onSuccess();
                    } else {
                        callBack.onFailure();
                    }
                }, e -> callBack.onFailure());
    }

    /**
     * Closes the loading dialog of the check; subclasses call super first.
     */
    public static class DefaultCallBack {
        private final Activity activity;

        public DefaultCallBack(Activity activity) {
            this.activity = activity;
        }

        public void onSuccess() {
            dismissLoading();
        }

        public void onFailure() {
            dismissLoading();
        }

        private void dismissLoading() {
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).dismissLoadingDialog();
            }
        }
    }
}
