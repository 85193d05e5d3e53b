package com.lanvano.credmex.constant;

/**
 * 值传递相关的key(intent, arguments, events)
 */
public class IntentKey {
}
