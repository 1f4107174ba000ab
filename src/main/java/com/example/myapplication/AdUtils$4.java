package com.example.myapplication;

/**
 * Stores the loaded ad as the precached native ad, replacing any earlier one.
 */
class AdUtils$4 implements x4.b_2.c_2 {

    public final void a(x4.b_2 nativeAd) {
        AdUtils.preCacheNativeAd = nativeAd;
    }
}
