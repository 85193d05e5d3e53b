/*
 * An EditText that shows a clear icon at its right end while it is focused and holds text, and
 * empties the text when a touch is released over that icon. It registers itself as its own touch,
 * focus and text listener, so the overridden setters keep any outside listener in a field and call
 * it after the internal handling. Focus changes and text changes both decide the icon's visibility
 * through setClearIconVisible. onTouch then reads the drawable's visible flag to decide whether a
 * touch can clear the text.
 */
package com.lanvano.credmex.widght.editTextBridge.clearableEditText;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.lanvano.credmex.R;

/**
 * 右端带有清除按钮的EditText
 */
public class ClearableEditText extends AppCompatEditText
    implements TextWatcher, View.OnFocusChangeListener, View.OnTouchListener {
  private OnFocusChangeListener focusChangeListener;
  private OnTouchListener touchListener;
  private Drawable clearIcon;
  private OnCleanTextListener cleanTextListener;

  public ClearableEditText(final Context context) {
    this(context, null);
  }

  public ClearableEditText(final Context context, final AttributeSet attrs) {
    this(context, attrs, androidx.appcompat.R.attr.editTextStyle);
  }

  public ClearableEditText(final Context context, final AttributeSet attrs, final int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initClearIcon(context);
  }

  /**
   * Stored instead of registered, because the view's own focus slot already holds this object;
   * onFocusChange forwards to it after updating the icon.
   */
  @Override public void setOnFocusChangeListener(final OnFocusChangeListener l) {
    this.focusChangeListener = l;
  }

  /**
   * Stored instead of registered; onTouch forwards only touches that fall outside the visible
   * icon's hit area.
   */
  @Override public void setOnTouchListener(final OnTouchListener l) {
    this.touchListener = l;
  }

  /**
   * Runs from the constructor, so the listeners are wired before any input arrives. The icon is
   * tinted with the hint colour, and both bounds use the intrinsic height, which makes it square.
   */
  private void initClearIcon(final Context context) {
    Drawable wrap = DrawableCompat.wrap(
        ContextCompat.getDrawable(context, R.drawable.icon_banana_cancel_white));
    DrawableCompat.setTint(wrap, getCurrentHintTextColor());
    this.clearIcon = wrap;
    this.clearIcon.setBounds(0, 0, this.clearIcon.getIntrinsicHeight(),
        this.clearIcon.getIntrinsicHeight());
    this.setClearIconVisible(false);

    // These go through super to skip the overrides above; otherwise this object would be stored as
    // the outside listener and forwarded to itself.
    super.setOnTouchListener(this);
    super.setOnFocusChangeListener(this);
    addTextChangedListener(this);
    setFocusableInTouchMode(true);
  }

  @Override public void onFocusChange(final View v, final boolean hasFocus) {
    if (hasFocus) {
      setClearIconVisible(getText().length() > 0);
    } else {
      setClearIconVisible(false);
    }

    if (this.focusChangeListener != null) {
      this.focusChangeListener.onFocusChange(v, hasFocus);
    }
  }

  @Override public boolean onTouch(final View v, final MotionEvent event) {
    final int x = (int) event.getX();
    // The visible flag is set only by setClearIconVisible, so it is true only while focused with
    // non-empty text.
    final boolean isFocused = this.clearIcon.isVisible();
    // Hit area example: width 600, right padding 20 and an icon 48 wide give 600 - 20 - 48 - 10 =
    // 522, so any x above 522 counts.
    if (isFocused && x > getWidth() - getPaddingRight() - this.clearIcon.getIntrinsicWidth() - 10) {
      // Text is cleared on release. Down and move events in the icon area are still consumed.
      if (event.getAction() == MotionEvent.ACTION_UP) {
        setError(null);
        setText("");
        if (cleanTextListener != null) {
          cleanTextListener.onTextCleared();
        }
      }

      return true;
    }

    // Returns false when no outside listener is set, so the default touch handling still runs.
    return touchListener != null && touchListener.onTouch(v, event);
  }

  @Override
  public final void onTextChanged(final CharSequence s, final int start, final int before,
      final int count) {
    // Updates only while focused, so text set on an unfocused view never shows the icon. Clearing
    // through onTouch comes back here and hides it.
    if (this.isFocused()) {
      this.setClearIconVisible(s.length() > 0);
    }
  }

  @Override public void beforeTextChanged(final CharSequence s, final int start, final int count,
      final int after) {
  }

  @Override public void afterTextChanged(final Editable s) {
  }

  /**
   * Swaps only the right compound drawable and keeps the left, top and bottom ones.
   */
  private void setClearIconVisible(final boolean visible) {
    this.clearIcon.setVisible(visible, false);
    Drawable[] compoundDrawables = getCompoundDrawables();
    Drawable right = visible ? this.clearIcon : null;
    this.setCompoundDrawables(compoundDrawables[0], compoundDrawables[1], right,
        compoundDrawables[3]);
  }

  public void setOnCleanTextListener(final OnCleanTextListener cleanTextListener) {
    this.cleanTextListener = cleanTextListener;
  }

  public interface OnCleanTextListener {
    void onTextCleared();
  }
}
