/*
 * Event holding one SMS code string, set at construction.
 */
package com.lanvano.credmex.models.event;

/**
 * 获取短信验证码
 */
public class SmsCodeEvent {
    public SmsCodeEvent(String smsCode) {
        this.smsCode = smsCode;
    }

    public String smsCode;
}
