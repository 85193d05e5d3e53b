/*
 * Formats bank card input into groups of four digits. Position 5, then 10, and so on, receive a
 * space, so "12345678" becomes "1234 5678". Only digits are accepted, and each change is reported
 * through trackSecureEditTextInputChanged.
 */
package com.lanvano.credmex.widght.editTextBridge.separator;

import android.text.Editable;
import android.text.InputType;

import com.selberio.statistics.FintopiaTrackDataUtils;

public class BankSeparator extends Separator {
  @Override
  protected boolean isSeparatorPosition(int position) {
    return position % 5 == 0;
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
