/*
 * Holds typed references to the widgets of an activity list row, rooted in a LinearLayout: several
 * text fields, a checkbox and a view button.
 */
package com.example.myapplication.databinding;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ItemActivityBinding {
  public TextView actionText;

  public CheckBox checkBox;

  public TextView dateText;

  public TextView messageText;

  private LinearLayout rootView;

  public TextView summaryText;

  public Button viewButton;
}
