/*
 * Rewrites the text of an edit field into an upper-case, 11-character alphanumeric code grouped as
 * three, two and six characters with spaces between, such as ABC DE FGHIJK. afterTextChanged
 * rebuilds the whole string through a per-position filter table and writes the result back. It
 * then moves the cursor by the number of characters added or dropped before it. lastText remembers
 * the last written value, so the change that replace() triggers returns at once.
 */
package com.lanvano.credmex.authentication.utils;

import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.widget.EditText;

import java.util.regex.Pattern;

public class DriverLicenseFormatWatcher implements TextWatcher {

    /**
     * OLD matches one capital letter followed by ten digits; NEW matches eleven capitals or eleven
     * digits. The watcher's own filtering does not consult them.
     */
    public static final Pattern OLD_LICENSE_PATTERN = Pattern.compile("[A-Z]([0-9]{10})");
    public static final Pattern NEW_LICENSE_PATTERN = Pattern.compile("([A-Z]{11})|([0-9]{11})");
    /**
     * Maps the output length so far (0 to 12) to the filter for the next character; the loop below
     * never asks for 13 or more.
     */
    private static final SparseArray<Filter> FILTERS = new SparseArray<>(11 + 2);
    private EditText editText;
    private String lastText;

    static {
        // Positions 3 and 6 are left out here because they take the space filter below.
        int[] noFilterIndexes = {0, 1, 2, 4, 5, 7, 8, 9, 10, 11, 12};
        Filter alphaNumericFilter = (c) -> filterAlphaNumeric(c);
        for (int index : noFilterIndexes) {
            FILTERS.put(index, alphaNumericFilter);
        }

        int[] filterIndexesWithSpace = {3, 6};
        Filter alphaNumericWithSpaceFilter = (c) -> filterWithSpace(alphaNumericFilter, c);
        for (int index : filterIndexesWithSpace) {
            FILTERS.put(index, alphaNumericWithSpaceFilter);
        }
    }

    /**
     * A valid character comes back as a space plus that character, so the output grows by two. An
     * invalid one still yields a lone space, which keeps typed or existing spaces at those spots.
     * Example: 'd' at position 3 gives [' ', 'D'].
     */
    private static char[] filterWithSpace(Filter filter, char c) {
        char[] chars = filter.filter(c);
        if (chars.length == 1) {
            return new char[]{' ', chars[0]};
        }
        return new char[]{' '};
    }

    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override public void afterTextChanged(Editable s) {
        String originalInput = s.toString();

        // The replace() below fires this method again with the filtered text, which equals
        // lastText and stops here.
        if (TextUtils.equals(originalInput, lastText)) {
            return;
        }

        // Cursor position in the raw text. It is -1 when there is no selection; then no offset is
        // counted and the cursor is not moved.
        int originalSelectionEnd = Selection.getSelectionStart(s);
        // 过滤掉非法字符，并将新增加的非法字符的个数记录下
        StringBuilder builder = new StringBuilder(13);
        int invalidCharactersLength = 0;
        // Stops once 13 output characters exist, so extra input past 11 code characters is cut
        // off.
        for (int i = 0; i < originalInput.length() && builder.length() < 13; i++) {
            char c = originalInput.charAt(i);
            char[] filteredChars = FILTERS.get(builder.length()).filter(c);
            if (i < originalSelectionEnd) {
                // A filter result of length n shifts the cursor by n - 1: minus one for a dropped
                // character, plus one for an inserted space. Typing 'abcd' with the cursor at 4
                // gives ABC D and a shift of +1, so the cursor lands at 5.
                invalidCharactersLength += filteredChars.length - 1;
            }
            builder.append(filteredChars);
        }
        if (builder.length() > 13) {
            builder.setLength(13);
        }
        String filteredText = builder.toString();
        // Drops a trailing space; for example 'ABC!' filters to 'ABC ' because the space filter
        // turns the invalid '!' into a space, and trimming leaves 'ABC'.
        filteredText = filteredText.trim();
        if (!TextUtils.equals(originalInput, filteredText)) {
            lastText = filteredText;
            s.replace(0, s.length(), filteredText);
            if (originalSelectionEnd >= 0) {
                // Clamped because trimming can make the text shorter than the computed position.
                Selection.setSelection(s, Math.min(originalSelectionEnd + invalidCharactersLength, s.length()));
            }
        } else {
            lastText = originalInput;
        }
    }

    /**
     * Letters are raised to upper case by shifting the character code. Anything other than ASCII
     * letters and digits is dropped as an empty array.
     */
    private static char[] filterAlphaNumeric(char c) {
        if (('A' <= c && c <= 'Z') || ('0' <= c && c <= '9')) {
            return new char[]{c};
        } else if ('a' <= c && c <= 'z') {
            // transform character to uppercase if it is lowercase
            return new char[]{(char) (c + 'A' - 'a')};
        } else {
            return new char[]{};
        }
    }

    private interface Filter {
        /**
         * @param c 要过滤的字符
         * @return char[] 过滤后的字符串
         */
        char[] filter(char c);
    }
}
