/*
 * Lets an ad callback be posted as a Runnable, with an action code choosing which callback method
 * runs.
 */
package com.example.myapplication;

/**
 * Runs a callback's action later, posted through a handler. Action 0 is the ad's closing.
 */
public final class BackgroundActionRunnable implements Runnable {
    public final AppInterfaces.InterstitialAdCallback callback;
    public final int action;

    public BackgroundActionRunnable(AppInterfaces.InterstitialAdCallback callback, int action) {
        this.callback = callback;
        this.action = action;
    }

    @Override
    public void run() {
        // Any action other than 0 makes run do nothing.
        if (action == 0) {
            callback.onAdClosed();
        }
    }
}
