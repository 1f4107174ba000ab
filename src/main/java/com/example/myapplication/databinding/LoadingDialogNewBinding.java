/*
 * Exposes no child widgets; it only keeps the RelativeLayout root privately.
 */
package com.example.myapplication.databinding;

import android.widget.RelativeLayout;

public final class LoadingDialogNewBinding {
  private RelativeLayout rootView;
}
