/*
 * Defines the callback that receives a clicked span's position.
 */
package com.lanvano.supertoolkit.formattools;

public class SpannableUtils {
    public interface OnSpanClickListener {
        void onSpanClick(int which);
    }
}
