package com.lanvano.supertoolkit.phonetools;

/**
 * 手机号相关工具类
 */
public class PhoneNumUtil {
}
