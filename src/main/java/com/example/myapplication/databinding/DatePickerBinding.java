/*
 * Holds a DatePicker and two TextViews named as OK and Cancel actions, under a private
 * LinearLayout root.
 */
package com.example.myapplication.databinding;

import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class DatePickerBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public DatePicker datePicker;

    @NonNull
    public TextView datePickerCancel;

    @NonNull
    public TextView datePickerOk;
}
