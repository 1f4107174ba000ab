/*
 * Shows a short toast saying that the image with the given id is being saved to storage, using the
 * activity as context.
 */
package com.example.myapplication;

import android.widget.Toast;

class SavingImageToastRunnable implements Runnable {
    public final PostPhototDownloadActivity activity;
    public final String id;

    public SavingImageToastRunnable(PostPhototDownloadActivity activity, String id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void run() {
        Toast.makeText(this.activity, "Saving image " + this.id + " to storage", Toast.LENGTH_SHORT).show();
    }
}
