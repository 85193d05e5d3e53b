/*
 * Bank card field with a clear icon and grouped digits. All constructors chain to the
 * three-argument form with the editTextStyle attribute, and the parent constructor attaches the
 * separator this class supplies.
 */
package com.lanvano.credmex.widght.editTextBridge.separatorClearableEditText;

import android.content.Context;
import android.util.AttributeSet;

import com.lanvano.credmex.widght.editTextBridge.separator.BankSeparator;
import com.lanvano.credmex.widght.editTextBridge.separator.Separator;

public class BankEditText extends SeparatorClearableEditText {

  public BankEditText(Context context) {
    this(context, null);
  }

  public BankEditText(Context context, AttributeSet attrs) {
    this(context, attrs, androidx.appcompat.R.attr.editTextStyle);
  }

  public BankEditText(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * Called during superclass construction. Each call returns a new separator, and only the
   * constructor attaches one.
   */
  @Override public Separator getSeparator() {
    return new BankSeparator();
  }
}
