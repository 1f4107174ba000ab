/*
 * Ads SDK start-up listener that does nothing.
 */
package com.example.myapplication;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Nothing waits on the ads SDK's start-up, so its completion is ignored.
 */
public final class AdsInitListener implements OnInitializationCompleteListener {
    /**
     * The listener is stateless, so a single shared instance serves every initialization call.
     */
    public static final AdsInitListener INSTANCE = new AdsInitListener();

    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
    }
}
