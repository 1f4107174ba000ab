/*
 * Holds a loader view's Lottie animation, progress bar and message text, all under a LinearLayout
 * root.
 */
package com.example.myapplication.databinding;

import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

public final class LoaderBinding {
  public LottieAnimationView lottieLayer;

  public TextView message;

  public ProgressBar progressbar;

  private LinearLayout rootView;
}
