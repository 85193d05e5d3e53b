/*
 * Reformats the text of an attached EditText into separated groups while the user types. attachTo
 * must run first, because it stores the view, creates the builder and installs the watcher.
 * onTextChanged records where and how much text changed. afterTextChanged then decides whether to
 * rebuild: it strips whitespace, reinserts separators wherever isSeparatorPosition allows, writes
 * the result back with the watcher detached and restores the cursor. Subclasses supply separator
 * positions, accepted characters and the input type.
 */
package com.lanvano.credmex.widght.editTextBridge.separator;

import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.widget.EditText;

import com.selberio.statistics.AutoTrackHelper;

import java.util.Locale;

public abstract class Separator {
  protected EditText editText;
  private StringBuilder builder;
  /**
   * Set in onTextChanged and read in afterTextChanged for the same edit.
   */
  private int changeCount;
  private int cursorPosition;
  private TextWatcher textWatcher = new TextWatcher() {
    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
      cursorPosition = start;
      changeCount = count;
      onCharCountChanged(count);
    }

    @Override public void afterTextChanged(Editable s) {
      // Empty text skips both formatting and onInputChanged.
      if (TextUtils.isEmpty(s)) {
        return;
      }
      // True when the edit was not at the end, e.g. inserting one digit at 0 in "1234 5678": 0 + 1
      // < 10.
      boolean cursorChasing = (cursorPosition + changeCount) < s.length();
      // Typing at the end onto a separator position, e.g. the fifth bank digit makes length 5 and
      // the text is rebuilt to "1234 5".
      boolean separatorAppend = !cursorChasing && isSeparatorPosition(s.length());
      // More than one inserted character, such as a paste, always forces a rebuild.
      boolean shouldSetup = cursorChasing || separatorAppend || changeCount > 1;
      if (shouldSetup) {
        // Rebuild the text with separators, then restore the cursor position.
        String rawData = s.toString().replaceAll("\\s", "");
        builder.setLength(0);
        int appendLength = 0;
        for (int i = 0; i < rawData.length(); i++) {
          builder.append(rawData.substring(i, i + 1));
          // i + 2 + appendLength is the 1-based position the separator would take; at i = 3 with
          // no earlier separators it is 5. The last character is never followed by a separator.
          if (isSeparatorPosition(i + 2 + appendLength) && (i != rawData.length() - 1)) {
            builder.append(getSeparatorChar());
            appendLength++;
          }
        }
        // Detached so that s.replace does not re-enter this watcher.
        editText.removeTextChangedListener(textWatcher);
        s.replace(0, s.length(), builder);
        // Mid-text edits keep the cursor near the edit; appends and multi-character inserts jump
        // to the end.
        if (cursorChasing && changeCount <= 1) {
          // Deletion: the cursor goes to the start, or one before it when the start is a separator
          // position, never below 0.
          if (changeCount == 0) {
            if (isSeparatorPosition(cursorPosition)) {
              editText.setSelection(cursorPosition - 1 > 0 ? (cursorPosition - 1) : 0);
            } else {
              editText.setSelection(editText.length() == 0 ? 0 : cursorPosition);
            }
          } else {
            // One inserted character: the cursor goes after it, one further when it lands on a
            // separator position, capped at the text length.
            if (isSeparatorPosition(cursorPosition + changeCount)) {
              editText.setSelection(
                  (cursorPosition + changeCount + 1) > s.length() ? s.length() : (cursorPosition
                      + changeCount + 1));
            } else {
              editText.setSelection(cursorPosition + changeCount);
            }
          }
        } else {
          editText.setSelection(s.length());
        }
        editText.addTextChangedListener(textWatcher);
      }
      // Called for every non-empty change, whether or not a rebuild happened.
      onInputChanged(s);
    }
  };

  /**
   * The view becomes single-line and cannot be long-clicked.
   */
  public void attachTo(EditText editText) {
    this.editText = editText;
    this.editText.setLongClickable(false);
    this.editText.setSingleLine();
    builder = new StringBuilder();
    this.editText.addTextChangedListener(textWatcher);
    this.editText.setFocusableInTouchMode(true);
    // -1 means no input type is set up; the base class returns -1.
    if (getDefaultInputType() != -1) {
      setupInputType(getDefaultInputType());
    }
  }

  protected abstract boolean isSeparatorPosition(int position);

  /**
   * Hook receiving the number of characters inserted by each change; it does nothing here.
   */
  protected void onCharCountChanged(int count) {
  }

  /**
   * Default tracking; each subclass shown here replaces it with the secure variant.
   */
  protected void onInputChanged(Editable s) {
    AutoTrackHelper.trackEditTextInputChanged(editText);
  }

  protected String getSeparatorChar() {
    return " ";
  }

  /**
   * With no accepted characters, only the input type is set. Otherwise a key listener accepts
   * those characters plus the separator char and reports the given input type; on Android O and
   * later it is built with the default locale.
   */
  public void setupInputType(final int inputType) {
    if (TextUtils.isEmpty(getDigits())) {
      editText.setInputType(inputType);
    } else {
      DigitsKeyListener keyListener;
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        keyListener = new DigitsKeyListener(Locale.getDefault()) {
          @Override protected char[] getAcceptedChars() {
            return (getDigits() + getSeparatorChar()).toCharArray();
          }

          @Override public int getInputType() {
            return inputType;
          }
        };
      } else {
        keyListener = new DigitsKeyListener() {
          @Override protected char[] getAcceptedChars() {
            return (getDigits() + getSeparatorChar()).toCharArray();
          }

          @Override public int getInputType() {
            return inputType;
          }
        };
      }

      editText.setKeyListener(keyListener);
    }
  }

  protected int getDefaultInputType() {
    return -1;
  }

  protected abstract String getDigits();
}
