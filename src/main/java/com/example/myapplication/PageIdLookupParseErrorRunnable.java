/*
 * Runs on the UI thread when the page-id response is not JSON with an id field. It closes the
 * loading dialog and shows a short problem toast.
 */
package com.example.myapplication;

import android.widget.Toast;

class PageIdLookupParseErrorRunnable implements Runnable {
    public final PageIdLookupCallback callback;

    public PageIdLookupParseErrorRunnable(PageIdLookupCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.parent.loadingDialog.dismissDialog();
        Toast.makeText(this.callback.parent.activity, "There is a problem", Toast.LENGTH_SHORT).show();
    }
}
