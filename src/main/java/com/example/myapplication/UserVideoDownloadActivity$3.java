package com.example.myapplication;

import android.view.View;
import android.widget.Toast;

/** The grid already shows this friend's videos: stops the progress bar and says so. */
final class UserVideoDownloadActivity$3 implements Runnable {
    private final UserVideoDownloadActivity activity;

    UserVideoDownloadActivity$3(UserVideoDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.progressBar.setVisibility(View.GONE);
        Toast.makeText(activity, "This friend's videos are already loaded", Toast.LENGTH_SHORT).show();
    }
}
