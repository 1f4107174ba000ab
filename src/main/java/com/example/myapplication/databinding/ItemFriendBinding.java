/*
 * Holds the widgets of a friend row: a round profile image from the CircleImageView library, a
 * name and a checkbox.
 */
package com.example.myapplication.databinding;

import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemFriendBinding {
  public CheckBox checkBox;

  public TextView nameText;

  public CircleImageView profileImage;

  private LinearLayout rootView;
}
