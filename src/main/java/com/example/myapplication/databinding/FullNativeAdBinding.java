/*
 * Groups typed references to the widgets of a full native ad layout, so callers can fill its text,
 * image, media and rating slots without looking views up by id. The root container is a
 * NativeAdView held privately.
 */
package com.example.myapplication.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.button.MaterialButton;

public final class FullNativeAdBinding {
  public TextView adAdvertiser;

  public ImageView adAppIcon;

  public TextView adBody;

  public MaterialButton adCallToAction;

  public TextView adHeadline;

  public MediaView adMedia;

  public TextView adPrice;

  public RatingBar adStars;

  public TextView adStore;

  public LinearLayout linearLayout3;

  private NativeAdView rootView;
}
