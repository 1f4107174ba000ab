/*
 * Handles the confirm button of a download dialog on VideoDownloadActivity. It requests an
 * interstitial ad, shows a loading dialog and starts a background thread that fetches either reel
 * info or, through a page id lookup, videos info. The loading dialog is passed to that runnable.
 */
package com.example.myapplication;

import android.content.DialogInterface;

public final class ConfirmDownloadListener implements DialogInterface.OnClickListener {
    public final VideoDownloadActivity activity;
    public final boolean showReelInfo;

    public ConfirmDownloadListener(VideoDownloadActivity activity, boolean showReelInfo) {
        this.activity = activity;
        this.showReelInfo = showReelInfo;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // The ad request comes before the branch, so every confirmation makes one.
        AdUtils.loadAndShowInterstitialAd(activity, new EmptyAdCallback(activity));
        if (showReelInfo) {
            LoadingDialog loadingDialog = new LoadingDialog(activity, "Getting reel info");
            loadingDialog.show();
            // The network work runs on its own thread, so onClick returns at once.
            new Thread(new FetchReelVideosRunnable(activity, loadingDialog)).start();
            return;
        }
        LoadingDialog loadingDialog = new LoadingDialog(activity, "Getting videos info");
        loadingDialog.show();
        new Thread(new PageIdLookupRunnable(activity, loadingDialog)).start();
    }
}
