/*
 * Runs on the UI thread after the page-id request fails or returns an unsuccessful status. It
 * closes the loading dialog, then shows a short problem toast.
 */
package com.example.myapplication;

import android.widget.Toast;

class PageIdLookupFailureRunnable implements Runnable {
    public final PageIdLookupCallback callback;

    public PageIdLookupFailureRunnable(PageIdLookupCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.parent.loadingDialog.dismissDialog();
        Toast.makeText(this.callback.parent.activity, "There is a problem", Toast.LENGTH_SHORT).show();
    }
}
