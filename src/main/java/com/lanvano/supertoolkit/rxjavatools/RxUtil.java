/*
 * Disposes an RxJava Disposable only when it is non-null and not yet disposed, so repeated calls
 * do nothing.
 */
package com.lanvano.supertoolkit.rxjavatools;

import io.reactivex.disposables.Disposable;

/**
 * @Title: RxUtil
 * @Description: 　RxJava工具类
 */
public class RxUtil {
    private RxUtil() {
    }

    public static void disposeIfNeeded(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
