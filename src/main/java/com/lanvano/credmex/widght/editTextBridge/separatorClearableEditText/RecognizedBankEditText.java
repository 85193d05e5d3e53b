/*
 * Bank card field that also registers a RecognizeBankTextWatcher. It is added after the clear-icon
 * listener and the separator watcher, so it is called after them on each text change.
 */
package com.lanvano.credmex.widght.editTextBridge.separatorClearableEditText;

import android.content.Context;
import android.util.AttributeSet;

import com.lanvano.credmex.widght.editTextBridge.RecognizeBankTextWatcher;

public class RecognizedBankEditText extends BankEditText {

  /**
   * Field initializers run after the superclass constructor returns, so this watcher exists before
   * it is added.
   */
  private RecognizeBankTextWatcher bankRecognizer = new RecognizeBankTextWatcher();

  public RecognizedBankEditText(Context context) {
    this(context, null);
  }

  public RecognizedBankEditText(Context context, AttributeSet attrs) {
    this(context, attrs, androidx.appcompat.R.attr.editTextStyle);
  }

  public RecognizedBankEditText(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    addTextChangedListener(bankRecognizer);
  }
}
