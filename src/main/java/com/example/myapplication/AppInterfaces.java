/*
 * Holds the app's callback interface for ad gating.
 */
package com.example.myapplication;

public interface AppInterfaces {
    /** Told when an interstitial gate is passed: the ad closed, failed, or was not shown. */
    interface InterstitialAdCallback {
        void onAdClosed();
    }
}
