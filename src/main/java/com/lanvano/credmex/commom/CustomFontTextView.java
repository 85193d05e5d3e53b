/*
 * A text view that, in both of its XML constructors, applies the typeface named by its customFont
 * attribute through FontHelper after the base setup.
 */
package com.lanvano.credmex.commom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class CustomFontTextView extends AppCompatTextView {

    /**
     * There is no single-argument constructor, so it is built from attributes, as from a layout.
     */
    public CustomFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        FontHelper.applyCustomFont(context, this, attrs);
    }

    public CustomFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        FontHelper.applyCustomFont(context, this, attrs);
    }
}
