/*
 * Wraps a two-column picker whose second column is the getSonList() of the chosen first item. The
 * constructor builds the dialog through PickViewHelper. onPickerReady stores the picker, sets its
 * text size and restores any stored pair. onItemsSelected stores both items, writes their labels
 * into the TextView and notifies the listener.
 */
package com.lanvano.credmex.widght;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.lanvano.credmex.R;
import com.lanvano.credmex.models.LabelBean;

import java.util.ArrayList;

public class TwoRowPickViewHolder<T extends LabelBean> {
    private final ArrayList<T> items;
    private final TextView textView;
    /**
     * Public so callers can preset a pair; applySelection runs only from onPickerReady, so a pair
     * set later does not move the picker.
     */
    public LabelBean firstItem;
    public LabelBean secondItem;
    private OptionsPickerView pickerView;
    private final Activity activity;
    private TwoRowSelectListener listener;
    private final FullScreenDialog dialog;


    public TwoRowPickViewHolder(Activity activity, ArrayList<T> items, TextView textView, String title) {
        this.activity = activity;
        this.items = items;
        this.textView = textView;
        dialog = PickViewHelper.showDoubleRowPicker(activity, items, title, this::onItemsSelected, this::onPickerReady);
    }


    private void onItemsSelected(View view, LabelBean firstItem, LabelBean secondItem) {
        this.firstItem = firstItem;
        this.secondItem = secondItem;
        // Labels are joined with one space: "North" and "East" show as "North East".
        textView.setText(String.format("%s %s", this.firstItem.label, this.secondItem.label));
        if (TwoRowPickViewHolder.this.listener != null) {
            TwoRowPickViewHolder.this.listener.onSelect(view, firstItem, secondItem);
        }
    }

    private void onPickerReady(Activity act, FullScreenDialog dialog, View view, OptionsPickerView pickerView) {
        this.pickerView = pickerView;
        int pickSize = act.getResources().getDimensionPixelSize(R.dimen.fontsize26);
        this.pickerView.a(pickSize);
        applySelection();
    }

    private void applySelection() {
        if (pickerView != null) {
            if ((firstItem != null) && (secondItem != null)) {
                // The second index is looked up in the first item's own son list, not in items.
                pickerView.a(items.indexOf(firstItem), firstItem.getSonList().indexOf(secondItem));
            }
        }
    }

    public void show() {
        // A second show() while the dialog is visible is ignored.
        if (dialog.isShowing()) {
            return;
        }

        // pickerView is set only in onPickerReady, so show() relies on that callback having run
        // first.
        pickerView.f();
        dialog.show();
    }

    public void setListener(TwoRowSelectListener listener) {
        this.listener = listener;
    }

    public interface TwoRowSelectListener {
        void onSelect(View view, LabelBean firstItem, LabelBean secondItem);
    }
}
