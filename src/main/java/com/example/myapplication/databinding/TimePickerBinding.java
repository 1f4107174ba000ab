/*
 * Holds a TimePicker and two text views named for cancel and OK, inside a LinearLayout root.
 */
package com.example.myapplication.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

public final class TimePickerBinding {
  private LinearLayout rootView;

  public TimePicker timePicker;

  public TextView timePickerCancel;

  public TextView timePickerOk;
}
