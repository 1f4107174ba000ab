/*
 * An interstitial ad callback that does nothing when the ad closes, for callers that need no
 * follow-up.
 */
package com.example.myapplication;

class EmptyAdCallback implements AppInterfaces.InterstitialAdCallback {
    public final VideoDownloadActivity activity;

    public EmptyAdCallback(VideoDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {

    }
}
