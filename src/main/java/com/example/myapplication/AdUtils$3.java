package com.example.myapplication;

import android.util.Log;

/**
 * Failure listener for the native precache. It only logs, so preCacheNativeAd stays null.
 */
class AdUtils$3 extends j4.c_2 {

    public void b(j4.j_2 loadAdError) {
        Log.e(AdUtils.TAG, "NativeAds: Fail to Load");
    }
}
