/*
 * A standalone AppCompatEditText that attaches a NumberSeparator(5) in each constructor and can
 * return its text with all whitespace stripped.
 */
package com.lanvano.credmex.widght.editTextBridge.separatorEditText;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.lanvano.credmex.widght.editTextBridge.separator.NumberSeparator;
import com.lanvano.credmex.widght.editTextBridge.separator.Separator;

/**
 * 数字输入，自带分隔空格
 */

public class NumberEditText extends AppCompatEditText {
    public NumberEditText(Context context) {
        super(context);
        initSeparator();
    }

    public NumberEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSeparator();
    }

    public NumberEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSeparator();
    }

    private void initSeparator() {
        getSeparator().attachTo(this);
    }

    /**
     * Each call builds a new separator; only the one made in initSeparator is attached to this
     * view.
     */
    public Separator getSeparator() {
        return new NumberSeparator(5);
    }

    public String getTrimmedText() {
        // Removes every whitespace character, so "1234 5678" gives "12345678".
        return getText().toString().replaceAll("\\s", "");
    }
}
