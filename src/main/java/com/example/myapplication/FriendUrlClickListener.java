/*
 * Reads a friend's profile address from the input and, when it is not empty, shows the progress
 * bar and starts a kind 1 DownloadRunnable on a new thread to load that friend's videos.
 */
package com.example.myapplication;

import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;

public final class FriendUrlClickListener implements View.OnClickListener {
    public final UserVideoDownloadActivity activity;
    public final AppCompatEditText urlInput;

    public FriendUrlClickListener(UserVideoDownloadActivity activity, AppCompatEditText urlInput) {
        this.activity = activity;
        this.urlInput = urlInput;
    }

    @Override
    public final void onClick(View view) {
        if (urlInput.getText().toString().isEmpty()) {
            Toast.makeText(activity, "Please input your friend url", Toast.LENGTH_LONG).show();
            return;
        }
        activity.progressBar.setVisibility(View.VISIBLE);
        new Thread(new DownloadRunnable(activity, urlInput.getText().toString().trim().replaceAll("www", "mbasic"), 1)).start();
    }
}
