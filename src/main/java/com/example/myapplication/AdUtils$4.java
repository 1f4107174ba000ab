package com.example.myapplication;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Stores the loaded ad as the precached native ad, replacing any earlier one.
 */
class AdUtils$4 implements NativeAd.OnNativeAdLoadedListener {

    public final void onNativeAdLoaded(NativeAd nativeAd) {
        AdUtils.preCacheNativeAd = nativeAd;
    }
}
