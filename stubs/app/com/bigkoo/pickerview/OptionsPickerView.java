// Stand-in for the picker library (private fork of com.bigkoo.pickerview): one option wheel, or two linked ones.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final NumberPicker wheel1;
    private final NumberPicker wheel2;
    private List<T> options1;
    private List<? extends List<T>> options2;
    private boolean linkage;
    private OptionPickerViewCallback callback;

    public OptionsPickerView(Context context) {
        super(context);
        wheel1 = addWheel();
        wheel2 = addWheel();
        wheel2.setVisibility(GONE);
        wheel1.setOnValueChangedListener((wheel, oldValue, newValue) -> {
            if (options2 != null && linkage) fill(wheel2, labels(options2.get(newValue)), 0);
        });
    }

    private static String[] labels(List<?> items) {
        int size = items == null ? 0 : items.size();
        String[] labels = new String[Math.max(1, size)];
        labels[0] = "";
        for (int i = 0; i < size; i++) {
            Object item = items.get(i);
            labels[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        return labels;
    }

    /** One wheel of options. */
    public void a(List<T> options) {
        a(options, null, false);
    }

    /** Two wheels: options2.get(i) holds the second wheel's options for options1.get(i). */
    public void a(List<T> options1, List<? extends List<T>> options2, boolean linkage) {
        this.options1 = options1;
        this.options2 = options2;
        this.linkage = linkage;
        wheel2.setVisibility(options2 == null ? GONE : VISIBLE);
        a(0, 0);
    }

    /** Selects an option of the first wheel. */
    public void b(int option1) {
        a(option1, 0);
    }

    /** Selects an option on each wheel. */
    public void a(int option1, int option2) {
        fill(wheel1, labels(options1), option1);
        if (options2 != null && !options2.isEmpty()) {
            fill(wheel2, labels(options2.get(linkage ? wheel1.getValue() : 0)), option2);
        }
    }

    public void a(OptionPickerViewCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onConfirm(View v) {
        if (callback != null) callback.a(v, wheel1.getValue(), options2 == null ? 0 : wheel2.getValue(), 0);
    }

    @Override
    protected void onCancel(View v) {
        if (callback != null) callback.a(v);
    }
}
