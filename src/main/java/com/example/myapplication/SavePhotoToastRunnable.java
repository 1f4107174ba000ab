/*
 * Shows a short toast naming the photo id being saved. downloadPhotoFromPost posts one to the UI
 * thread for each photo it queues.
 */
package com.example.myapplication;

import android.widget.Toast;

class SavePhotoToastRunnable implements Runnable {
    public final PostPhototDownloadActivity activity;
    public final String photoId;

    public SavePhotoToastRunnable(PostPhototDownloadActivity activity, String photoId) {
        this.activity = activity;
        this.photoId = photoId;
    }

    @Override
    public void run() {
        Toast.makeText(this.activity, "Saving image " + this.photoId + " to storage", Toast.LENGTH_SHORT).show();
    }
}
