package com.example.myapplication;

import android.view.View;
import android.widget.Toast;

/** A page came back without videos: the grid shows what the list holds now, and says so. */
final class UserVideoDownloadActivity$6 implements Runnable {
    private final UserVideoDownloadActivity activity;

    UserVideoDownloadActivity$6(UserVideoDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.progressBar.setVisibility(View.GONE);
        activity.adapter.notifyDataSetChanged();
        Toast.makeText(activity, "No videos found on this profile", Toast.LENGTH_SHORT).show();
    }
}
