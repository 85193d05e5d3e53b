// Stand-in for the picker library (private fork of com.bigkoo.pickerview): confirm (selected indexes) or cancel.
package com.bigkoo.pickerview;

import android.view.View;

public interface OptionPickerViewCallback {
    void a(View v, int options1, int options2, int options3);

    void a(View v);
}
