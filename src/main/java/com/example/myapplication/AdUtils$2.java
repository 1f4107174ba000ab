package com.example.myapplication;

import android.app.Activity;
import android.util.Log;

import androidx.cardview.widget.CardView;

/**
 * Renders a loaded native ad right away into the captured card with the captured type.
 * populateNativeAd then starts the next precache.
 */
class AdUtils$2 implements x4.b_2.c_2 {
    public final Activity context;
    public final NativeAdType adType;
    public final CardView cardView;

    @Override
    public final void a(x4.b_2 nativeAd) {
        Log.e(AdUtils.TAG, "NativeAds: Ads Loaded");
        AdUtils.populateNativeAd(nativeAd, this.context, this.adType, this.cardView);
    }

    public AdUtils$2(Activity activity, NativeAdType nativeAdType, CardView cardView) {
        this.context = activity;
        this.adType = nativeAdType;
        this.cardView = cardView;
    }
}
