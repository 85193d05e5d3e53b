/*
 * Holds one shared static value, limit, set to 9; it is not final, so any code may change it.
 */
package com.lanvano.credmex.constant;

/**
 * 通用参数
 */
public class CommonConstants {
    public static int limit = 9;
}
