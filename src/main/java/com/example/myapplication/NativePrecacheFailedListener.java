/*
 * Reacts to a failed native ad load by logging an error under AdUtils.TAG. It does nothing else,
 * so no retry is started from here.
 */
package com.example.myapplication;

import android.util.Log;

import com.google.android.gms.ads.*;

/**
 * Failure listener for the native precache. It only logs, so preCacheNativeAd stays null.
 */
class NativePrecacheFailedListener extends AdListener {

    public void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.e(AdUtils.TAG, "NativeAds: Fail to Load");
    }
}
