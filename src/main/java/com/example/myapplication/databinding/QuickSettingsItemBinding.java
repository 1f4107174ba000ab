/*
 * Holds a quick settings tile with a CardView root: a header and subheader text, a LinearLayout
 * holder and an inner card.
 */
package com.example.myapplication.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

public final class QuickSettingsItemBinding {
  public CardView card;

  private CardView rootView;

  public TextView subHeader;

  public TextView tvHeader;

  public LinearLayout viewHolder;
}
