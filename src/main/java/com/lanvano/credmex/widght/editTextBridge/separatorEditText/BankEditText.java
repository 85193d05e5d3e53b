/*
 * Binds BankSeparator formatting to an edit text; every constructor chains down to the
 * three-argument SeparatorEditText constructor, which attaches the separator.
 */
package com.lanvano.credmex.widght.editTextBridge.separatorEditText;

import android.content.Context;
import android.util.AttributeSet;

import com.lanvano.credmex.widght.editTextBridge.separator.BankSeparator;
import com.lanvano.credmex.widght.editTextBridge.separator.Separator;

public class BankEditText extends SeparatorEditText {
    public BankEditText(Context context) {
        super(context);
    }

    public BankEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BankEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public Separator getSeparator() {
        // Called from the superclass constructor, before this class's own fields are set.
        return new BankSeparator();
    }
}
