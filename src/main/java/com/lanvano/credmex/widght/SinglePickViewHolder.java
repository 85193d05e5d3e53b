/*
 * Wraps a one-column picker of LabelBean items whose choice is written into a TextView. The
 * constructor builds the dialog through PickViewHelper and passes two callbacks. onPickerReady
 * sets the text size, stores the picker and restores any prior choice. onItemSelected stores the
 * choice, notifies the listener and shows its label. show() reapplies the stored choice before
 * displaying the dialog.
 */
package com.lanvano.credmex.widght;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.lanvano.credmex.R;
import com.lanvano.credmex.models.LabelBean;

import java.util.List;

/**
 * 单列选择器
 */

public class SinglePickViewHolder<T extends LabelBean> {
    private final List<T> items;
    private final TextView textView;
    private T selected;
    private SelectListener<T> listener;
    private OptionsPickerView<T> pickerView;
    private final Activity activity;
    private final FullScreenDialog dialog;

    public SinglePickViewHolder(final Activity activity, final List<T> items, TextView textView, String title) {
        this.activity = activity;
        this.items = items;
        this.textView = textView;
        dialog = PickViewHelper.showSingleRowPicker(activity,null,false,items,title,this::onItemSelected,this::onPickerReady);
    }

    private void onItemSelected(View v, LabelBean item) {
        // The selection is stored and shown whether or not a listener is set.
        selected = (T) item;
        if (listener != null) {
            listener.onSelect(v, selected);
        }
        textView.setText(item.label);
    }

    private void onPickerReady(Activity act, FullScreenDialog dialog, View view, OptionsPickerView pickerView) {
        int pickSize = act.getResources().getDimensionPixelSize(R.dimen.fontsize30);
        pickerView.a(pickSize);
        // pickerView is assigned only here, and show() dereferences it, so show() depends on this
        // callback having already run.
        this.pickerView = pickerView;
        applySelection(this.pickerView);
    }

    public void setSelectListener(SelectListener<T> listener) {
        this.listener = listener;
    }

    public void show() {
        // A null or empty list makes show() do nothing.
        if (items != null && !items.isEmpty()) {
            applySelection(pickerView);
            pickerView.f();

            dialog.show();
        }
    }

    private void applySelection(OptionsPickerView<T> pickerView) {
        // indexOf uses equals; a selection not found in the list leaves the picker where it was.
        if (selected != null && items != null && items.indexOf(selected) != -1) {
            pickerView.b(items.indexOf(selected));
        }
    }

    public interface SelectListener<T> {
        void onSelect(View view, T item);
    }

}
