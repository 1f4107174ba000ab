/*
 * Holds the checkbox and title text of a category child row, rooted in a LinearLayout.
 */
package com.example.myapplication.databinding;

import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ItemCategoryChildBinding {
  public CheckBox checkBox;

  private LinearLayout rootView;

  public TextView titleText;
}
