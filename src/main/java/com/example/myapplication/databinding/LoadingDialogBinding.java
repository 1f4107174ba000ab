/*
 * Exposes no child widgets; the layout's only referenced view is its Lottie animation root.
 */
package com.example.myapplication.databinding;

import com.airbnb.lottie.LottieAnimationView;

public final class LoadingDialogBinding {
  private LottieAnimationView rootView;
}
