/*
 * Formats identity input that accepts only uppercase letters and digits. Separators go at
 * positions 5 and 12, giving groups of 4 and 6 characters and then the rest, for example "ABCD
 * 123456 7XY".
 */
package com.lanvano.credmex.widght.editTextBridge.separator;

import android.text.Editable;
import android.text.InputType;

import com.selberio.statistics.FintopiaTrackDataUtils;

public class IdentitySeparator extends Separator {

  /**
   * Static and not final, so a change to it affects the accepted characters of every instance.
   */
  static  String allowedChars = "ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890";

  @Override protected String getDigits() {
    return allowedChars;
  }

  @Override
  protected void onInputChanged(Editable s) {
    FintopiaTrackDataUtils.trackSecureEditTextInputChanged(editText);
  }

  @Override protected int getDefaultInputType() {
    // Visible-password variation with no suggestions.
    return InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
            | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
  }

  @Override
  protected boolean isSeparatorPosition(int position) {
    return position == 5 || position == 12;
  }
}
