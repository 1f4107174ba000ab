/*
 * Holds a search dialog's text input and a RecyclerView, both under a LinearLayout root.
 */
package com.example.myapplication.databinding;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;

public final class SearchDialogBinding {
  public TextInputEditText personSearchBox1;

  public RecyclerView reViewPs;

  private LinearLayout rootView;
}
