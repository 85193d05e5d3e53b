/*
 * Reads the customFont attribute from a view's XML attributes and, when set, loads that asset path
 * as a typeface and applies it to the text view.
 */
package com.lanvano.credmex.commom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lanvano.credmex.R;

public class FontHelper {

    public static void applyCustomFont(Context context, TextView textView, AttributeSet attrs) {
        TypedArray attributeArray = context.obtainStyledAttributes(attrs, R.styleable.CustomFont);

        // Null when the attribute is not set.
        String fontName = attributeArray.getString(R.styleable.CustomFont_customFont);
        setTypefaceFromAsset(textView, fontName, context);

        // Recycled after the font name is read, as TypedArray requires.
        attributeArray.recycle();
    }

    private static void setTypefaceFromAsset(TextView textView, String fontName, Context context) {
        if (fontName == null) {
            return;
        }

        // fontName is a path inside the app's assets, e.g. "fonts/a.ttf". createFromAsset throws
        // when the asset is missing, and nothing catches it here.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), fontName);
        if (typeface != null) {
            textView.setTypeface(typeface);
        }
    }

}
