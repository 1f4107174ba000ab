package com.android.billingclient.api;

/**
 * Stand-in for Play Billing's BillingClient (not served here): only the connection state that the
 * billing connector and its callers use. There is no store service behind it.
 */
public class BillingClient {
    private volatile boolean ready;

    /**
     * Ready at once; Play Billing connects asynchronously.
     */
    public void startConnection() {
        ready = true;
    }

    public boolean isReady() {
        return ready;
    }

    public void endConnection() {
        ready = false;
    }
}
