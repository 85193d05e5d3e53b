/*
 * Abstract RxJava Observer base for IResponse values; it adds no behaviour and leaves every
 * callback to subclasses.
 */
package com.lanvano.bananalibrary.net;

import io.reactivex.Observer;

public abstract class CommonBeanObserver<T extends IResponse> implements Observer<T> {
}
