/*
 * Binds IdentitySeparator formatting to an edit text, with every constructor chaining to the
 * three-argument one so the separator is attached once.
 */
package com.lanvano.credmex.widght.editTextBridge.separatorEditText;

import android.content.Context;
import android.util.AttributeSet;

import com.lanvano.credmex.widght.editTextBridge.separator.IdentitySeparator;
import com.lanvano.credmex.widght.editTextBridge.separator.Separator;

public class IdentityEditText extends SeparatorEditText {
    public IdentityEditText(Context context) {
        this(context, null);
    }

    public IdentityEditText(Context context, AttributeSet attrs) {
        // Defaults defStyleAttr to editTextStyle, as MobileEditText does.
        this(context, attrs, androidx.appcompat.R.attr.editTextStyle);
    }

    public IdentityEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public Separator getSeparator() {
        // Runs inside the superclass constructor, so it must not read instance fields of this
        // class.
        return new IdentitySeparator();
    }
}
