/*
 * Checks one URL on its own thread by asking the server for the content type and length, without
 * reading the body. Subclasses get their callbacks in order: onStartInspectingUrl, at most one
 * onFoundVideo, and then onFinishedInspectingUrl, which runs even when the check fails. All three
 * run on this thread, not on the UI thread.
 */
package com.example.myapplication;

import android.content.Context;
import android.net.Uri;
import android.text.format.Formatter;
import android.util.Log;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Inspects one resource the WebView loaded, on its own thread: when the server answers it with a
 * video content type, the video is reported through onFoundVideo with its size.
 */
public abstract class VideoContentSearch extends Thread {
    private final Context context;
    private final String url;
    private final String pageUrl;
    private final String pageTitle;

    public VideoContentSearch(Context context, String url, String pageUrl, String pageTitle) {
        this.context = context;
        this.url = url;
        this.pageUrl = pageUrl;
        this.pageTitle = pageTitle;
    }

    public abstract void onStartInspectingUrl();

    public abstract void onFoundVideo(String url, String title, String info, String size, String desc, boolean isDirect, String threadId, boolean isHdImage);

    public abstract void onFinishedInspectingUrl();

    @Override
    public void run() {
        onStartInspectingUrl();
        try {
            // getContentType opens the connection and reads the response headers; disconnect then
            // releases it without reading the body.
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            String type = connection.getContentType();
            // The length is -1 when the server sends none, and it is then shown as an empty size.
            long length = connection.getContentLengthLong();
            connection.disconnect();
            if (type != null && type.startsWith("video/")) {
                // The row is named after the file, e.g. ".../clip_7.mp4?x=1" gives "clip_7"
                String name = String.valueOf(Uri.parse(url).getLastPathSegment()).replaceFirst("\\.[^.]*$", "");
                String size = length < 0 ? "" : Formatter.formatShortFileSize(context, length);
                // isDirect is always true and isHdImage always false here, and the thread's own
                // name is passed as threadId.
                onFoundVideo(url, name, pageTitle, size, pageUrl, true, getName(), false);
            }
        } catch (IOException | ClassCastException e) {
            Log.d("appdbg1234", "not inspected " + url + " " + e.getMessage());
        }
        onFinishedInspectingUrl();
    }
}
