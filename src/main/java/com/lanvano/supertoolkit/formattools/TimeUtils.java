package com.lanvano.supertoolkit.formattools;

/**
 * 时间格式化
 */
public class TimeUtils {
}
