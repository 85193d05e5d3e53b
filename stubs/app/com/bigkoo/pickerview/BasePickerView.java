// Stand-in for the picker library (private fork of com.bigkoo.pickerview): the frame of a picker (bar and wheels).
package com.bigkoo.pickerview;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnDismissListener;

/** A dimmed full-size view with a bottom panel: Cancelar / title / Confirmar over a row of wheels. */
public abstract class BasePickerView extends FrameLayout {
    private final LinearLayout wheels;
    private final TextView title;
    private OnDismissListener dismissListener;
    private boolean cancelable;
    private boolean cyclic;
    private int textSize;

    protected BasePickerView(Context context) {
        super(context);
        setBackgroundColor(0x80000000);
        setOnClickListener(v -> {
            if (cancelable) dismiss();
        });
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        TextView cancel = barText(context, "Cancelar", pad);
        TextView confirm = barText(context, "Confirmar", pad);
        cancel.setOnClickListener(v -> {
            onCancel(v);
            dismiss();
        });
        confirm.setOnClickListener(v -> {
            onConfirm(v);
            dismiss();
        });
        title = barText(context, null, pad);
        title.setTextColor(Color.DKGRAY);
        title.setGravity(Gravity.CENTER);
        LinearLayout bar = new LinearLayout(context);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirm);
        wheels = new LinearLayout(context);
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        panel.setClickable(true);
        panel.addView(bar);
        panel.addView(wheels);
        addView(panel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    private static TextView barText(Context context, String text, int pad) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(0xFF1E88E5);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    protected abstract void onConfirm(View v);

    protected abstract void onCancel(View v);

    protected NumberPicker addWheel() {
        NumberPicker wheel = new NumberPicker(getContext());
        wheel.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        wheels.addView(wheel, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /** Shows labels on the wheel with the given index selected (clamped to the labels). */
    protected void fill(NumberPicker wheel, String[] labels, int value) {
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(labels.length - 1);
        wheel.setDisplayedValues(labels);
        wheel.setValue(value);
        wheel.setWrapSelectorWheel(cyclic);
        if (textSize > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) wheel.setTextSize(textSize);
    }

    /** Shows the picker. */
    public void f() {
        setVisibility(VISIBLE);
    }

    private void dismiss() {
        setVisibility(GONE);
        if (dismissListener != null) dismissListener.a(this);
    }

    /** The picker's own view. */
    public BasePickerView i() {
        return this;
    }

    public void a(OnDismissListener listener) {
        dismissListener = listener;
    }

    /** Title over the wheels. */
    public void a(String text) {
        title.setText(text);
    }

    /** Whether the wheels wrap around. */
    public void a(boolean cyclic) {
        this.cyclic = cyclic;
        for (int i = 0; i < wheels.getChildCount(); i++) {
            ((NumberPicker) wheels.getChildAt(i)).setWrapSelectorWheel(cyclic);
        }
    }

    /** Wheel text size in px. */
    public void a(int textSize) {
        this.textSize = textSize;
        for (int i = 0; i < wheels.getChildCount() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q; i++) {
            ((NumberPicker) wheels.getChildAt(i)).setTextSize(textSize);
        }
    }

    /** Whether a tap on the dimmed area closes the picker. */
    public void b(boolean cancelable) {
        this.cancelable = cancelable;
    }
}
