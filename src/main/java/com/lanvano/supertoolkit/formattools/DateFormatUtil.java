/*
 * Formats a Date as dd/MM/yyyy in the default locale, building a new formatter on each call so
 * none is shared.
 */
package com.lanvano.supertoolkit.formattools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 *日期格式转换工具类
 */
public class DateFormatUtil {
    public static String formatDate(Date date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        return dateFormat.format(date);
    }
}
