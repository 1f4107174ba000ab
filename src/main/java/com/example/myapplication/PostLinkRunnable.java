/*
 * Builds the media set token of a post from its story id and hands it, with the open photo's fbid,
 * to downloadPhotoFromPost.
 */
package com.example.myapplication;

import android.util.Base64;

/**
 * The story_fbid fallback: starts the media set of the post story_fbid from the photo fbid that
 * is open.
 */
class PostLinkRunnable implements Runnable {
    public final PostPhototDownloadActivity activity;
    public final String fbid;
    public final String storyFbid;

    public PostLinkRunnable(PostPhototDownloadActivity activity, String fbid, String storyFbid) {
        this.activity = activity;
        this.fbid = fbid;
        this.storyFbid = storyFbid;
    }

    @Override
    public void run() {
        // Base64 DEFAULT breaks its output into lines, so the newlines are removed to leave one
        // unbroken token string.
        String token = new String(Base64.encode(("mediaset:pcb." + storyFbid).getBytes(), Base64.DEFAULT)).replaceAll("\n", "");
        activity.downloadPhotoFromPost(fbid, token);
    }
}
