/*
 * Contract for a helper whose create() builds and returns an API client of type T.
 */
package com.lanvano.bananalibrary.net;

/**
 * Retrofit客户端接口.
 */
public interface IBananaRetrofitApiHelper<T> {
    T create();
}
