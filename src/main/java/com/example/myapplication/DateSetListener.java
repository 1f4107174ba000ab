/*
 * Writes the date chosen in a DatePickerDialog into a Calendar shared with FilterTimeActivity,
 * then tells the activity the date changed.
 */
package com.example.myapplication;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

public final class DateSetListener implements DatePickerDialog.OnDateSetListener {
    public final FilterTimeActivity activity;
    public final Calendar calendar;

    public DateSetListener(FilterTimeActivity activity, Calendar calendar) {
        this.activity = activity;
        this.calendar = calendar;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        // Month is zero-based in both DatePicker and Calendar, so it is stored as given; the
        // calendar's time-of-day fields are kept.
        calendar.set(year, month, dayOfMonth);
        activity.onDateChanged();
    }
}
