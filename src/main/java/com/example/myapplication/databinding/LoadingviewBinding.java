/*
 * Exposes a Lottie animation view that sits inside a LinearLayout root.
 */
package com.example.myapplication.databinding;

import android.widget.LinearLayout;

import com.airbnb.lottie.LottieAnimationView;

public final class LoadingviewBinding {
  public LottieAnimationView lottieLayer;

  private LinearLayout rootView;
}
