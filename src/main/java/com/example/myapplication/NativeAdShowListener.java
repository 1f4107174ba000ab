/*
 * Made with the activity, the ad type and the card, all kept final. On load it logs under
 * AdUtils.TAG and hands the ad with all three to AdUtils.populateNativeAd. Where and how the ad
 * appears is therefore fixed when the listener is made.
 */
package com.example.myapplication;

import android.app.Activity;
import android.util.Log;

import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Renders a loaded native ad right away into the captured card with the captured type.
 * populateNativeAd then starts the next precache.
 */
class NativeAdShowListener implements NativeAd.OnNativeAdLoadedListener {
    public final Activity context;
    public final NativeAdType adType;
    public final CardView cardView;

    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        Log.e(AdUtils.TAG, "NativeAds: Ads Loaded");
        AdUtils.populateNativeAd(nativeAd, this.context, this.adType, this.cardView);
    }

    public NativeAdShowListener(Activity activity, NativeAdType nativeAdType, CardView cardView) {
        this.context = activity;
        this.adType = nativeAdType;
        this.cardView = cardView;
    }
}
