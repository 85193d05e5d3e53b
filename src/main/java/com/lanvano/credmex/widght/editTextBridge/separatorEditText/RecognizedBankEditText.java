/*
 * A bank-card edit text that also registers a RecognizeBankTextWatcher after the bank separator
 * has been attached.
 */
package com.lanvano.credmex.widght.editTextBridge.separatorEditText;

import android.content.Context;
import android.util.AttributeSet;

import com.lanvano.credmex.widght.editTextBridge.RecognizeBankTextWatcher;

public class RecognizedBankEditText extends BankEditText {
    private RecognizeBankTextWatcher textWatcher = new RecognizeBankTextWatcher();

    public RecognizedBankEditText(Context context) {
        this(context, null);
    }

    public RecognizedBankEditText(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.editTextStyle);
    }

    public RecognizedBankEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The watcher field is only initialised after the super constructor returns, so it can be
        // registered here but not any earlier.
        addTextChangedListener(textWatcher);
    }

}
