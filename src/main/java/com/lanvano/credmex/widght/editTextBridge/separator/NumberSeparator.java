/*
 * Digit-only formatter with a configurable group size. A separator falls at every multiple of
 * groupSize, so groups hold groupSize - 1 digits; with 5, "12345678" becomes "1234 5678".
 */
package com.lanvano.credmex.widght.editTextBridge.separator;

import android.text.Editable;
import android.text.InputType;

import com.selberio.statistics.FintopiaTrackDataUtils;

public class NumberSeparator extends Separator {

  /**
   * The initializer value is always replaced by the only constructor. A groupSize of 0 makes
   * isSeparatorPosition throw ArithmeticException.
   */
  public int groupSize = 5;

  public NumberSeparator(int groupSize) {
    this.groupSize = groupSize;
  }
  @Override
  protected boolean isSeparatorPosition(int position) {
    return position % groupSize == 0;
  }

  @Override
  protected void onInputChanged(Editable s) {
    FintopiaTrackDataUtils.trackSecureEditTextInputChanged(editText);
  }

  @Override protected int getDefaultInputType() {
    return InputType.TYPE_CLASS_NUMBER;
  }

  @Override protected String getDigits() {
    return "0123456789";
  }
}
