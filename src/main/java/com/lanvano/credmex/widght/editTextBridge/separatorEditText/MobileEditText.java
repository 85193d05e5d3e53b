/*
 * Binds MobileSeparator formatting to an edit text; the constructors chain to the three-argument
 * one, where the superclass attaches it.
 */
package com.lanvano.credmex.widght.editTextBridge.separatorEditText;

import android.content.Context;
import android.util.AttributeSet;

import com.lanvano.credmex.R;
import com.lanvano.credmex.widght.editTextBridge.separator.MobileSeparator;
import com.lanvano.credmex.widght.editTextBridge.separator.Separator;

public class MobileEditText extends SeparatorEditText {
    public MobileEditText(Context context) {
        this(context, null);
    }

    public MobileEditText(Context context, AttributeSet attrs) {
        // Uses the app's own R.attr.editTextStyle, whereas the sibling classes name
        // androidx.appcompat.R.attr.editTextStyle.
        this(context, attrs, R.attr.editTextStyle);
    }

    public MobileEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public Separator getSeparator() {
        return new MobileSeparator();
    }
}
