/*
 * Holds the widgets of a tagged-data row: a profile image plus name, message and created-time
 * texts, inside a LinearLayout.
 */
package com.example.myapplication.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ItemTaggedDataBinding {
  public TextView createdTimeTextView;

  public TextView messageTextView;

  public TextView nameTextView;

  public ImageView profileImageView;

  private LinearLayout rootView;
}
