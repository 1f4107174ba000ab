/*
 * Holds the widgets of a card-style list item rooted in a ConstraintLayout. It has text views for
 * date, time, message, person, repeat and type, and image views for status, scCancel and draType.
 */
package com.example.myapplication.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ScListItemBinding {
  public CardView card;

  public AppCompatImageView draType;

  private ConstraintLayout rootView;

  public ImageView scCancel;

  public TextView scDate;

  public TextView scMsg;

  public TextView scPerson;

  public TextView scRepeat;

  public TextView scTime;

  public TextView scType;

  public ImageView status;
}
