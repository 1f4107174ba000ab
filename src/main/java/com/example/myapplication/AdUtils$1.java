package com.example.myapplication;

import android.util.Log;

/**
 * A native ad load listener that only logs failures; nothing is retried.
 */
class AdUtils$1 extends j4.c_2 {
    public void b(j4.j_2 loadAdError) {
        Log.e(AdUtils.TAG, "NativeAds: Ads Load Failed");
    }
}
