package com.lanvano.credmex.services;

/**
 * 刷新firebase推送token的接口
 */
public interface IFireBaseIDToken {

    /**
     * 刷新token
     * */
    void updateToken(String s);
}
