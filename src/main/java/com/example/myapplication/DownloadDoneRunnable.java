/*
 * Shows a short toast, with the activity as its context, reporting how downloading a post's images
 * ended.
 */
package com.example.myapplication;

import android.widget.Toast;

class DownloadDoneRunnable implements Runnable {
    public final PostPhototDownloadActivity activity;
    public final boolean isSuccess;

    /**
     * isSuccess is set to true here, so run shows the done message.
     */
    public DownloadDoneRunnable(PostPhototDownloadActivity downloadActivity) {
        this.activity = downloadActivity;
        this.isSuccess = true;
    }

    @Override
    public void run() {
        if (this.isSuccess) {
            Toast.makeText(this.activity, "Download images from post done", Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(this.activity, "Download images from post error", Toast.LENGTH_SHORT).show();
    }
}
