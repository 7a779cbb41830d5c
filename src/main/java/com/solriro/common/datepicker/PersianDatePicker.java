/*
 * Lays out three NumberPickers side by side for year, month and day, starting at today's date.
 * Every wheel change and every updateDate call goes through setValues. setValues recomputes the
 * day wheel's maximum for the chosen month and year and clamps the day to it. Then notifyChanged
 * reports the three current values to the listener, if one is set.
 */
package com.solriro.common.datepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import unnamed.CalendarDate;
import unnamed.PersianCalendarMath;

/**
 * Year, month and day wheels of the Persian calendar. Every change, by the wheels or by
 * updateDate, is told to the OnDateChangedListener.
 */
public class PersianDatePicker extends LinearLayout {

    public interface OnDateChangedListener {
        void onDateChanged(int year, int month, int day);
    }

    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;
    private OnDateChangedListener listener;

    public PersianDatePicker(Context context) {
        this(context, null);
    }

    public PersianDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        yearPicker = addPicker(context);
        monthPicker = addPicker(context);
        dayPicker = addPicker(context);
        CalendarDate today = new CalendarDate();
        // Years start at 100 before the current year and end at the current year; updateDate
        // widens the range to fit a date outside it, and setMaxYear replaces the maximum.
        yearPicker.setMinValue(today.getYear() - 100);
        yearPicker.setMaxValue(today.getYear());
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        dayPicker.setMinValue(1);
        setValues(today.getYear(), today.getMonth(), today.getDay());
        NumberPicker.OnValueChangeListener change = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // All three wheels are re-read so that a month or year change can shorten the day
                // range: moving from month 1, day 31, to month 7 clamps the day to 30.
                setValues(yearPicker.getValue(), monthPicker.getValue(), dayPicker.getValue());
                notifyChanged();
            }
        };
        yearPicker.setOnValueChangedListener(change);
        monthPicker.setOnValueChangedListener(change);
        dayPicker.setOnValueChangedListener(change);
    }

    private NumberPicker addPicker(Context context) {
        NumberPicker picker = new NumberPicker(context);
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private void setValues(int year, int month, int day) {
        yearPicker.setValue(year);
        monthPicker.setValue(month);
        // Months 1 to 6 have 31 days and months 7 to 11 have 30; month 12 has 30 in a leap year
        // and 29 otherwise.
        int days = month <= 6 ? 31 : month <= 11 ? 30 : PersianCalendarMath.isLeapYear(year) ? 30 : 29;
        // The maximum is set before the value, so a day past the new month's length is clamped to
        // the last day rather than kept.
        dayPicker.setMaxValue(days);
        dayPicker.setValue(Math.min(day, days));
    }

    private void notifyChanged() {
        if (listener != null) {
            listener.onDateChanged(yearPicker.getValue(), monthPicker.getValue(), dayPicker.getValue());
        }
    }

    public void setOnDateChangedListener(OnDateChangedListener onDateChangedListener) {
        listener = onDateChangedListener;
    }

    public void updateDate(int year, int month, int day) {
        // The range is stretched to include the requested year before setValues, so a year outside
        // the current range can still be selected.
        if (year > yearPicker.getMaxValue()) {
            yearPicker.setMaxValue(year);
        }
        if (year < yearPicker.getMinValue()) {
            yearPicker.setMinValue(year);
        }
        setValues(year, month, day);
        notifyChanged();
    }

    /**
     * Only the maximum changes here; the listener is not called.
     */
    public void setMaxYear(int maxYear) {
        yearPicker.setMaxValue(maxYear);
    }

    public void setDateTime(CalendarDate date) {
        updateDate(date.getYear(), date.getMonth(), date.getDay());
    }
}
