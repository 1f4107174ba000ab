package com.example.myapplication;

import android.view.View;
import android.widget.Toast;

/** Another page of videos is on its way: shows the progress bar again and says so. */
final class UserVideoDownloadActivity$5 implements Runnable {
    private final UserVideoDownloadActivity activity;

    UserVideoDownloadActivity$5(UserVideoDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.progressBar.setVisibility(View.VISIBLE);
        Toast.makeText(activity, "Loading more videos", Toast.LENGTH_SHORT).show();
    }
}
