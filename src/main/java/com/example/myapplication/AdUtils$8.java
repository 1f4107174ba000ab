package com.example.myapplication;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Clears isShowingAd on dismissal and on show failure, so the next due call can show again.
 */
class AdUtils$8 extends FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
        Log.d(AdUtils.TAG, "Interstitial Ad: Ad dismissed fullscreen content.");
        AdUtils.clearShowingAdFlag();
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
        Log.e(AdUtils.TAG, "Interstitial Ad: Ad failed to show fullscreen content." + adError.getMessage());
        AdUtils.clearShowingAdFlag();
    }

    public void onAdShowedFullScreenContent() {
    }
}
