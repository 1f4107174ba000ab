package com.example.myapplication;

import android.app.Activity;
import android.util.Log;

/**
 * activity must be set before a load completes, because showInterstitialAdIfDue uses it. The ad is
 * shown only on a due count, and a load failure is only logged.
 */
class AdUtils$6 extends t4.b_2 {
    public Activity activity;

    public final void c(Object interstitialAd) {
        AdUtils.showInterstitialAdIfDue((t4.a_2) interstitialAd, this.activity);
        Log.i(AdUtils.TAG, "Interstitial Ad: onAdLoaded First Time");
    }

    public final void b(j4.j_2 loadAdError) {
        Log.d(AdUtils.TAG, "Interstitial Ad: Ads Failed to Load : " + loadAdError);
    }
}
