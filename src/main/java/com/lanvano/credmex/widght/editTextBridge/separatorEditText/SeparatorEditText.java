/*
 * Base edit text whose subclasses choose a separator through getSeparator; the three-argument
 * constructor, which the others chain to, attaches it, and getTrimmedText returns the text with
 * all whitespace removed.
 */
package com.lanvano.credmex.widght.editTextBridge.separatorEditText;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.lanvano.credmex.widght.editTextBridge.separator.Separator;

public abstract class SeparatorEditText extends AppCompatEditText {
    public SeparatorEditText(Context context) {
        this(context, null);
    }

    public SeparatorEditText(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.editTextStyle);
    }

    public SeparatorEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Calls an overridden method during construction, before any subclass fields are
        // initialised.
        getSeparator().attachTo(this);
    }

    public abstract Separator getSeparator();

    public String getTrimmedText() {
        return getText().toString().replaceAll("\\s", "");
    }
}
