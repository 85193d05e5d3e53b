package com.lanvano.credmex.constant;

/**
 * 请求码
 */
public class RequestCode {
}
