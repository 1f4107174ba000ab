/*
 * Holds the widgets of an identity card rooted in a CardView: a shaped avatar image plus name, id
 * and platform texts.
 */
package com.example.myapplication.databinding;

import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.android.material.imageview.ShapeableImageView;

public final class ItemIdentityBinding {
  public ShapeableImageView avatarImageView;

  public TextView idTextView;

  public TextView nameTextView;

  public TextView platformTextView;

  private CardView rootView;
}
