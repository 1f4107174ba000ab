/*
 * Receives the interstitial ad's close event for the download screen, where closing the ad
 * triggers no action.
 */
package com.example.myapplication;

class AdClosedCallback implements AppInterfaces.InterstitialAdCallback {
    public final PostPhototDownloadActivity activity;

    public AdClosedCallback(PostPhototDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {

    }

}
