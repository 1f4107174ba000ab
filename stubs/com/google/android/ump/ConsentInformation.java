/* Stand-in for Google's User Messaging Platform (see UserMessagingPlatform). */
package com.google.android.ump;

/**
 * Only canRequestAds here; the SDK's interface also requests, reads and resets the consent status.
 */
public interface ConsentInformation {
    boolean canRequestAds();
}
