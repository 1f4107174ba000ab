/*
 * Stand-in for Google's User Messaging Platform (the ads consent SDK), which is not served here
 * (see README): only what the app calls.
 */
package com.google.android.ump;

import android.content.Context;

public class UserMessagingPlatform {
    /** Where this stand-in runs no consent is required (status NOT_REQUIRED), so ads may be requested. */
    public static ConsentInformation getConsentInformation(Context context) {
        // The context is unused; the SDK's canRequestAds follows the consent it has gathered.
        return () -> true;
    }
}
