/*
 * Logs a fixed line at error level under AdUtils.TAG; the details of the LoadAdError are not
 * logged.
 */
package com.example.myapplication;

import android.util.Log;

import com.google.android.gms.ads.*;

/**
 * A native ad load listener that only logs failures; nothing is retried.
 */
class NativeAdFailedListener extends AdListener {
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.e(AdUtils.TAG, "NativeAds: Ads Load Failed");
    }
}
