/*
 * Keeps an edit field showing only digits, arranged by a caller-supplied formatter, and adjusts
 * the cursor around the separators the formatter adds. onTextChanged strips non-digits, formats
 * the rest through IDynamicFormatCallBack and writes it back with setTextKeepState. It then moves
 * the cursor past a separator when input was added just before one. formattedText holds the last
 * written value, so the nested change that the rewrite causes is skipped. afterTextChanged reports
 * each distinct text to AutoTrackHelper once.
 */
package com.lanvano.credmex.authentication.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.lanvano.bananalibrary.infrastructure.Logger;
import com.selberio.statistics.AutoTrackHelper;

import java.util.List;

public class DynamicFormatWatcher implements TextWatcher {

    // 需要增加的位置列表
    private List spacePositions;

    private EditText editText;

    // 格式化后的文本
    private String formattedText;

    private IDynamicFormatCallBack formatCallBack;

    /**
     * Last text reported to tracking; afterTextChanged uses it to skip repeat reports.
     */
    private String lastText;

    public DynamicFormatWatcher(EditText editText, List spacePositions, IDynamicFormatCallBack formatCallBack) {
        this.editText = editText;
        this.spacePositions = spacePositions;
        this.formatCallBack = formatCallBack;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        String info =
                "\nbeforeTextChanged\n" +
                        "CharSequence : " + s + "\n" +
                        "start : " + start + "\n" +
                        "count : " + count + "\n" +
                        "after : " + after + "\n";

        Logger.getInstance().debug(info);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        String info =
                "\nonTextChanged\n"
                        + "CharSequence : " + s + "\n"
                        + "start : " + start + "\n"
                        + "before : " + before + "\n"
                        + "count : " + count + "\n";
        Logger.getInstance().debug(info);

        String maskText = s.toString();

        // setTextKeepState below calls back into this method with formattedText; this check stops
        // that nested call.
        if (maskText.equals(formattedText)) {
            return;
        }

        // 清理特殊字符
        final String plainText = maskText.replaceAll("\\D", "");

        // 对文本进行格式化
        formattedText = formatCallBack.format(plainText);

        // Read before the text is replaced, so it reflects where the user was typing.
        int cursorPosition = editText.getSelectionEnd();

        // Both strings keep only their non-digit characters, so equality means the formatter's
        // separators match those already on screen. With a formatter that adds a space after three
        // digits, typing 1234 compares '' with ' ', so the second branch runs; typing 5 next
        // compares ' ' with ' ', so the first branch runs.
        String formattedNumberText = formattedText.replaceAll("\\d", "");
        String plainNumberText = maskText.replaceAll("\\d", "");
        if (formattedNumberText.equals(plainNumberText)) {
            editText.setTextKeepState(formattedText);

            // 只有在添加字符时，才往右边移动光标
            if (count > before
                    && cursorPosition + 1 <= formattedText.length()
                    && containsPosition(cursorPosition - 1)) {
                // Steps right only when characters were added, the new spot is inside the text and
                // the offset before the cursor is a separator position.
                editText.setSelection(cursorPosition + 1);
            }

        // 非数字字符发生变化时
        } else {
            // When separators changed, the cursor also steps right if it sits within one character
            // of the end, where a new separator has just been added.
            editText.setTextKeepState(formattedText);

            // 只有在添加字符时，才往右边移动光标
            if (count > before &&
                    ( Math.abs(cursorPosition - formattedText.length()) < 2
                            || containsPosition(cursorPosition - 1) )
                    && cursorPosition + 1 <= editText.getText().length()
                    ) {
                editText.setSelection(cursorPosition + 1);
            }

        }

        // 如果是连续添加的字符，则把光标直接移到最后
        if (count > before && count > 1) {
            // A multi-character insertion such as a paste sends the cursor to the end, overriding
            // any single step made above.
            editText.setSelection(formattedText.length());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Nested calls caused by the rewrite see the same text and are not tracked twice.
        if (!editText.getText().toString().equals(lastText)) {
            AutoTrackHelper.trackEditTextInputChanged(editText);
            lastText = editText.getText().toString();
        }
        Logger.getInstance().debug("afterTextChanged : " + s.toString());
    }

    /**
     * spacePositions is expected to hold Integer values; the int argument is boxed before the
     * lookup, so elements of another type never match.
     */
    boolean containsPosition(int position) {
        if (spacePositions.contains(position)) {
            return true;
        }
        return false;
    }

    public interface IDynamicFormatCallBack {
        /**
         * 格式化
         * @param origin 原始字符串
         * @return 格式化后的字符串
         */
        String format(String origin);
    }
}
