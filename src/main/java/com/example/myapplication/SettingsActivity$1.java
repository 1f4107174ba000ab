package com.example.myapplication;

class SettingsActivity$1 implements AppInterfaces.InterstitialAdCallback {
    public final SettingsActivity settingsActivity;

    public SettingsActivity$1(SettingsActivity this$0) {
        this.settingsActivity = this$0;
    }

    /**
     * Closing the ad takes no further action on this screen.
     */
    @Override
    public final void onAdClosed() {
    }
}
