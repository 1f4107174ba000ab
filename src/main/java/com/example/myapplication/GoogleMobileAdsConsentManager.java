/*
 * Lazily creates one shared instance on the application context and answers canRequestAds from the
 * UMP SDK's consent information; nothing here requests or updates consent.
 */
package com.example.myapplication;

import android.content.Context;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

/**
 * One per app: tells whether the user's consent state allows ads to be requested.
 */
public class GoogleMobileAdsConsentManager {
    private static GoogleMobileAdsConsentManager instance;
    private final ConsentInformation consentInformation;

    private GoogleMobileAdsConsentManager(Context context) {
        consentInformation = UserMessagingPlatform.getConsentInformation(context);
    }

    /**
     * synchronized so that two first callers cannot create two instances; the application context
     * is kept, never the caller's own.
     */
    public static synchronized GoogleMobileAdsConsentManager getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleMobileAdsConsentManager(context.getApplicationContext());
        }
        return instance;
    }

    public boolean canRequestAds() {
        return consentInformation.canRequestAds();
    }
}
