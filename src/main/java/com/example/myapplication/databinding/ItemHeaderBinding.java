/*
 * Binds a header row whose private root is a TextView.
 */
package com.example.myapplication.databinding;

import android.widget.TextView;

public final class ItemHeaderBinding {
  private TextView rootView;

  public TextView headerText;
}
