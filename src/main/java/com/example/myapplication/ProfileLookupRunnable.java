/*
 * Runs off the UI thread, because getDocument fetches a page. Only the two result runnables touch
 * views, and they are posted through runOnUiThread.
 */
package com.example.myapplication;

/**
 * Mode 2, the only one used: reads the profile page at the url for the user id, then shows that
 * user's picture on the UI thread, or tells the user the link was not valid.
 */
public final class ProfileLookupRunnable implements Runnable {
    public final ProfilePictureVIewerActivity activity;
    public final String url;

    public ProfileLookupRunnable(ProfilePictureVIewerActivity activity, String url, int mode) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public final void run() {
        // The owner id is read from the raw HTML of the fetched page, and null means none was
        // found in it.
        String userId = VideoDownloadActivity.extractOwnerId(activity.functions.getDocument(url).html());
        if (userId == null) {
            activity.runOnUiThread(new ProfilePictureVIewerActivity.ShowInvalidLinkRunnable(activity));
        } else {
            activity.runOnUiThread(new ProfilePictureVIewerActivity.LoadProfilePictureRunnable(activity, userId));
        }
    }
}
