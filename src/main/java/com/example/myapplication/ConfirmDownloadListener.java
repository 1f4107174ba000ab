package com.example.myapplication;

import android.content.DialogInterface;

public final class ConfirmDownloadListener implements DialogInterface.OnClickListener {
    public final VideoDownloadActivity activity;
    public final boolean showReelInfo;

    public ConfirmDownloadListener(VideoDownloadActivity videoDownloadActivity, boolean showReelInfo) {
        this.activity = videoDownloadActivity;
        this.showReelInfo = showReelInfo;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        VideoDownloadActivity videoDownloadActivity = this.activity;
        boolean showReelInfo = this.showReelInfo;
        AdUtils.loadAndShowInterstitialAd(videoDownloadActivity, new EmptyAdCallback(videoDownloadActivity));
        if (showReelInfo) {
            LoadingDialog loadingDialog = new LoadingDialog(videoDownloadActivity, "Getting reel info");
            loadingDialog.show();
            new Thread(new FetchReelVideosRunnable(videoDownloadActivity, loadingDialog)).start();
            return;
        }
        LoadingDialog loadingDialog2 = new LoadingDialog(videoDownloadActivity, "Getting videos info");
        loadingDialog2.show();
        new Thread(new PageIdLookupRunnable(videoDownloadActivity, loadingDialog2)).start();
    }
}
