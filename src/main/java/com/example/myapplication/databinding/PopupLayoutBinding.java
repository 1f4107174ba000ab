/*
 * Holds a popup's image RecyclerView and two download buttons: one for all items and one for the
 * selection.
 */
package com.example.myapplication.databinding;

import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class PopupLayoutBinding {
  public Button btnDownloadAll;

  public Button btnDownloadSelection;

  public RecyclerView recyclerViewImages;

  private LinearLayout rootView;
}
