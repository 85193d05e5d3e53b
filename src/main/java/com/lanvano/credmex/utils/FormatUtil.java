package com.lanvano.credmex.utils;

import android.widget.TextView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Amounts, dates and Mexican identifiers as the screens show and check them.
 */
public class FormatUtil {

    /**
     * Date format of the server's date fields (the birthday).
     */
    private static final String API_DATE_PATTERN = "dd/MM/yyyy";

    /**
     * "1,234.5": grouped, at most two decimals, no currency sign.
     */
    public static String formatAmount(BigDecimal amount) {
        return formatNumber(amount, "#,##0.##");
    }

    /**
     * "$1,234.5".
     */
    public static String formatDollarAmount(BigDecimal amount) {
        return formatNumber(amount, "$#,##0.##");
    }

    /**
     * "$1,234.50": always two decimals.
     */
    public static String formatDollarDecimal(BigDecimal amount) {
        return formatNumber(amount, "$#,##0.00");
    }

    private static String formatNumber(BigDecimal amount, String pattern) {
        if (amount == null) return "";
        DecimalFormat format = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US));
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(amount);
    }

    /**
     * "05/03/2024".
     */
    public static String formatDate(long millis) {
        return new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date(millis));
    }

    /**
     * "05/03/24".
     */
    public static String formatDateCompact(long millis) {
        return new SimpleDateFormat("dd/MM/yy", Locale.US).format(new Date(millis));
    }

    public static String formatApiDate(Date date) {
        return new SimpleDateFormat(API_DATE_PATTERN, Locale.US).format(date);
    }

    /**
     * Null when the text is not a date in the server's format.
     */
    public static Date parseApiDate(String text) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(API_DATE_PATTERN, Locale.US);
            format.setLenient(false);
            ParsePosition position = new ParsePosition(0);
            Date date = format.parse(text, position);
            if (date == null || position.getIndex() != text.length()) {
                throw new ParseException(text, position.getIndex());
            }
            return date;
        } catch (ParseException e) {
            ErrorHolder.ignoreError(e);
            return null;
        }
    }

    /**
     * A CURP (and a CLABE) has 18 characters.
     */
    public static boolean isCurpLength(String text) {
        return text != null && text.length() == 18;
    }

    /**
     * An RFC has 13 characters for a person, 12 for a company.
     */
    public static boolean isRfcLength(String text) {
        return text != null && (text.length() == 12 || text.length() == 13);
    }

    /**
     * Four letters, birth date yyMMdd, sex H/M, state and consonants (five letters), then the
     * homoclave and check digit.
     */
    public static boolean isValidCurp(String curp) {
        return curp != null && curp.matches("[A-Z]{4}\\d{6}[HM][A-Z]{5}[A-Z0-9]\\d");
    }

    /**
     * 18 digits whose last one is the check digit over the first 17 (weights 3, 7, 1).
     */
    public static boolean isValidClabe(String clabe) {
        if (clabe == null || !clabe.matches("\\d{18}")) return false;
        int[] weights = {3, 7, 1};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (clabe.charAt(i) - '0') * weights[i % 3] % 10;
        }
        return (10 - sum % 10) % 10 == clabe.charAt(17) - '0';
    }

    /**
     * 16 digits passing the Luhn check.
     */
    public static boolean isValidDebitCard(String cardNumber) {
        if (cardNumber == null || !cardNumber.matches("\\d{16}")) return false;
        int sum = 0;
        for (int i = 0; i < 16; i++) {
            int digit = cardNumber.charAt(15 - i) - '0';
            if (i % 2 == 1) digit = digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
            sum += digit;
        }
        return sum % 10 == 0;
    }

    /**
     * A digits-only number: ten digits, optionally after the country code (52, 521, 0052) or an
     * old mobile prefix (044, 045).
     */
    public static boolean isMexicanPhone(String digits) {
        return digits != null && digits.matches("(?:(?:00)?521?|04[45])?\\d{10}");
    }

    /**
     * Splits text into groups of groupSize characters joined by spaces, and breaks the line
     * between groups where the next one would not fit the view's width (known after layout).
     */
    public static CharSequence wrapTextToView(String text, int groupSize, TextView view) {
        int width = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
        StringBuilder result = new StringBuilder();
        String line = "";
        for (int i = 0; i < text.length(); i += groupSize) {
            String group = text.substring(i, Math.min(text.length(), i + groupSize));
            if (line.isEmpty()) {
                line = group;
            } else if (width > 0 && view.getPaint().measureText(line + " " + group) > width) {
                result.append(line).append('\n');
                line = group;
            } else {
                line = line + " " + group;
            }
        }
        return result.append(line);
    }
}
