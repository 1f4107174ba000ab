/*
 * Holds typed references to a medium native ad layout rooted in a NativeAdView, covering its text,
 * icon, rating and call-to-action slots. Unlike the full variant it has no media view, and it adds
 * one more TextView, named textView.
 */
package com.example.myapplication.databinding;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.button.MaterialButton;

public final class MediumNativeAdBinding {
  public TextView adAdvertiser;

  public ImageView adAppIcon;

  public TextView adBody;

  public MaterialButton adCallToAction;

  public TextView adHeadline;

  public TextView adPrice;

  public RatingBar adStars;

  public TextView adStore;

  private NativeAdView rootView;

  public TextView textView;
}
