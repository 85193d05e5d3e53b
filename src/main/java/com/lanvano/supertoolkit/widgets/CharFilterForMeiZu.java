/*
 * InputFilter that removes each character not in an allowed set from the text being entered.
 * filter copies runs of allowed characters from the source range into a new builder and skips each
 * rejected character. createDefault builds an instance that allows only the letters and digits in
 * alphanumerics.
 */
package com.lanvano.supertoolkit.widgets;

import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

/**
 * @Title: CharFilterForMeiZu
 * @Description: 　过滤掉不在允许字符集内的输入字符.
 */
public class CharFilterForMeiZu implements InputFilter {
    static String symbolsAndLetters = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ., ";
    static String alphanumerics = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890";
    static String upperAlphanumerics = "ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890";
    static String accentedLetters = "Aa" + "\u00c1\u00e1" +
            "\u00c2\u00e2" + "\u00c3\u00e3" + "\u00c0\u00e0" + "Bb" + "Cc" + "\u00c7\u00e7" + "Dd" +
            "Ee" + "\u00c9\u00e9" + "\u00ca\u00ea" + "Ff" + "Gg" + "Hh" + "Ii" + "\u00cd\u00ed" + "Jj" + "Kk" +
            "Ll" + "Mm" + "Nn" + "Oo" + "\u00d3\u00f3" + "\u00d4\u00f4" + "\u00d5\u00f5" + "Pp" + "Qq" + "Rr" +
            "Ss" + "Tt" + "Uu" + "\u00da\u00fa" + "\u00dc\u00fc" + "Vv" + "Ww" + "Xx" + "Yy" + "Zz" + " ";

    private final char[] allowedChars;

    /**
     * A null array becomes an empty one, which rejects every character.
     */
    private CharFilterForMeiZu(char[] allowedChars) {
        if (allowedChars == null)
            allowedChars = new char[0];
        this.allowedChars = allowedChars;
    }

    public static CharFilterForMeiZu createDefault() {
        return new CharFilterForMeiZu(alphanumerics.toCharArray());
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        // keepOriginal marks the start of the current run of allowed characters that has not been
        // copied yet.
        int keepOriginal = start;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            boolean rejected = isRejected(c);
            if (!rejected)
                continue;
            if (i != keepOriginal)
                sb.append(source.subSequence(keepOriginal, i));
            // Example with the default set: source "a-b", start 0, end 3. At i = 1 the '-' is
            // rejected, "a" is appended and keepOriginal becomes 2; after the loop "b" is
            // appended, giving "ab".
            keepOriginal = i + 1;
        }
        if (keepOriginal < end)
            sb.append(source.subSequence(keepOriginal, end));
        // When nothing is rejected, the whole range is copied; the builder is returned in every
        // case, never null.
        return sb;
    }

    /**
     * Searches allowedChars linearly for each character.
     */
    private boolean isRejected(char c) {
        for (char allowed : allowedChars) {
            if (allowed == c)
                return false;
        }
        return true;
    }
}
