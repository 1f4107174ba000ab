/*
 * Holds the widgets of a category group row: a checkbox, a title, an icon image and a separate
 * expand image.
 */
package com.example.myapplication.databinding;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ItemCategoryGroupBinding {
  public CheckBox checkBox;

  public ImageView expandIcon;

  public ImageView iconImage;

  private LinearLayout rootView;

  public TextView titleText;
}
