/*
 * Holds an image view and a checkbox inside a ConstraintLayout root.
 */
package com.example.myapplication.databinding;

import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ItemImageBinding {
  public CheckBox checkBox;

  public ImageView imageView;

  private ConstraintLayout rootView;
}
