package com.example.myapplication;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

public final class DateSetListener implements DatePickerDialog.OnDateSetListener {
    public final FilterTimeActivity activity;
    public final Calendar calendar;

    public DateSetListener(FilterTimeActivity filterTimeActivity, Calendar calendar) {
        this.activity = filterTimeActivity;
        this.calendar = calendar;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        FilterTimeActivity filterTimeActivity = this.activity;
        Calendar calendar = this.calendar;
        calendar.set(year, month, dayOfMonth);
        filterTimeActivity.onDateChanged();
    }
}
