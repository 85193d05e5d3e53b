/*
 * Mobile number field with a clear icon and grouped digits. Each constructor passes straight to
 * the matching superclass constructor, which applies the same default style and attaches the
 * separator supplied below.
 */
package com.lanvano.credmex.widght.editTextBridge.separatorClearableEditText;

import android.content.Context;
import android.util.AttributeSet;

import com.lanvano.credmex.widght.editTextBridge.separator.MobileSeparator;
import com.lanvano.credmex.widght.editTextBridge.separator.Separator;

public class MobileEditText extends SeparatorClearableEditText {
  public MobileEditText(Context context) {
    super(context);
  }

  public MobileEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public MobileEditText(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * Called from the superclass constructor, which attaches the returned separator to this view.
   */
  @Override public Separator getSeparator() {
    return new MobileSeparator();
  }
}
