/*
 * Reads the page at activity.urlFinish through functions.getDocument and takes the fbid query
 * parameter of the first matching link. With an fbid the photo download goes on under this token;
 * without one the activity is told the download is finished.
 */
package com.example.myapplication;

import org.jsoup.nodes.Element;

/**
 * Reads the post page last loaded in the WebView and starts the post's media set from the first
 * photo it links (a link into the set pcb.<post id>). A page without one ends the download.
 */
class PostPhotoFetchRunnable implements Runnable {
    public final PostPhototDownloadActivity activity;
    public final String token;

    public PostPhotoFetchRunnable(PostPhototDownloadActivity activity, String token) {
        this.activity = activity;
        this.token = token;
    }

    @Override
    public void run() {
        // selectFirst gives null when no link contains "set=pcb.", and the next line turns that
        // into a null fbid.
        Element link = activity.functions.getDocument(activity.urlFinish).selectFirst("a[href*=set=pcb.]");
        String fbid = link == null ? null : PostPhototDownloadActivity.extractQueryParam(link.attr("href"), "fbid");
        if (fbid == null) {
            activity.notifyDownloadFinished();
        } else {
            activity.downloadPhotoFromPost(fbid, token);
        }
    }
}
