package com.example.myapplication;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * activity must be set before a load completes, because showInterstitialAdIfDue uses it. The ad is
 * shown only on a due count, and a load failure is only logged.
 */
class AdUtils$6 extends InterstitialAdLoadCallback {
    public Activity activity;

    public final void onAdLoaded(InterstitialAd interstitialAd) {
        AdUtils.showInterstitialAdIfDue((InterstitialAd) interstitialAd, this.activity);
        Log.i(AdUtils.TAG, "Interstitial Ad: onAdLoaded First Time");
    }

    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.d(AdUtils.TAG, "Interstitial Ad: Ads Failed to Load : " + loadAdError);
    }
}
