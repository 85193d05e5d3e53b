/*
 * Edit text that combines the clear icon with separator formatting. Once the ClearableEditText
 * wiring is done, the constructor asks the subclass for a separator and attaches it to this view.
 */
package com.lanvano.credmex.widght.editTextBridge.separatorClearableEditText;

import android.content.Context;
import android.util.AttributeSet;

import com.lanvano.credmex.widght.editTextBridge.clearableEditText.ClearableEditText;
import com.lanvano.credmex.widght.editTextBridge.separator.Separator;

public abstract class SeparatorClearableEditText extends ClearableEditText {
  public SeparatorClearableEditText(final Context context) {
    this(context, null);
  }

  public SeparatorClearableEditText(final Context context, final AttributeSet attrs) {
    this(context, attrs, androidx.appcompat.R.attr.editTextStyle);
  }

  public SeparatorClearableEditText(final Context context, final AttributeSet attrs,
      final int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Runs during construction, so getSeparator must not depend on subclass fields, which are not
    // yet initialized.
    getSeparator().attachTo(this);
  }

  public abstract Separator getSeparator();

  /**
   * Removes all whitespace, including separators, e.g. "1234 5678" gives "12345678".
   */
  public String getTrimmedText() {
    return getText().toString().replaceAll("\\s", "");
  }
}
