// Stand-in for the picker library (private fork of com.bigkoo.pickerview): a date picker.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import java.text.DateFormatSymbols;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimePickerView extends BasePickerView {

    /** Wheels and their order: day, short month name, year. */
    public enum Type {
        DAY_MONTH_IN_SHORT_YEAR
    }

    public interface OnTimeSelectListener {
        void a(View v, Date date);

        void a(View v);
    }

    private final NumberPicker day;
    private final NumberPicker month;
    private final NumberPicker year;
    private final String[] months = Arrays.copyOf(new DateFormatSymbols(new Locale("es", "MX")).getShortMonths(), 12);
    private final Calendar calendar = Calendar.getInstance();
    private int minYear = 1900;
    private int maxYear = 2100;
    private OnTimeSelectListener listener;

    public TimePickerView(Context context, Type type) {
        super(context);
        day = addWheel();
        month = addWheel();
        year = addWheel();
        NumberPicker.OnValueChangeListener onChange = (wheel, oldValue, newValue) -> {
            calendar.set(minYear + year.getValue(), month.getValue(), 1);
            calendar.set(Calendar.DAY_OF_MONTH, Math.min(day.getValue() + 1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
            refresh();
        };
        day.setOnValueChangedListener(onChange);
        month.setOnValueChangedListener(onChange);
        year.setOnValueChangedListener(onChange);
        refresh();
    }

    private void refresh() {
        calendar.set(Calendar.YEAR, Math.max(minYear, Math.min(maxYear, calendar.get(Calendar.YEAR))));
        fill(year, numbers(minYear, maxYear), calendar.get(Calendar.YEAR) - minYear);
        fill(month, months, calendar.get(Calendar.MONTH));
        fill(day, numbers(1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)), calendar.get(Calendar.DAY_OF_MONTH) - 1);
    }

    private static String[] numbers(int from, int to) {
        String[] labels = new String[to - from + 1];
        for (int i = 0; i < labels.length; i++) labels[i] = String.valueOf(from + i);
        return labels;
    }

    /** Selected date. */
    public void a(Date date) {
        calendar.setTime(date);
        refresh();
    }

    /** Years offered, both included. */
    public void a(int minYear, int maxYear) {
        this.minYear = minYear;
        this.maxYear = maxYear;
        refresh();
    }

    public void a(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onConfirm(View v) {
        if (listener != null) listener.a(v, calendar.getTime());
    }

    @Override
    protected void onCancel(View v) {
        if (listener != null) listener.a(v);
    }
}
