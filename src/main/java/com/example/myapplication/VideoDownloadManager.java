/*
 * Queues video downloads on a single-thread executor, so they run in the order they were requested
 * and never two at once. downloadVideo wraps each request in a QueuedTask of mode 0, which calls
 * processRequest on the executor thread.
 */
package com.example.myapplication;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads videos one after another, each saved under Downloads as "id.mp4".
 */
public class VideoDownloadManager {
    private final ExecutorService queue = Executors.newSingleThreadExecutor();

    public VideoDownloadManager(Context context) {
    }

    public void downloadVideo(String url, String id) {
        // Returns at once, and the download happens later on the queue's thread.
        queue.execute(new QueuedTask(this, new DownloadRequest(url, id), 0));
    }

    public static void processRequest(VideoDownloadManager manager, DownloadRequest request) {
        // The id "abc" becomes Downloads/abc.mp4, and an existing file of that name is replaced.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), request.id + ".mp4");
        try (InputStream in = new URL(request.url).openStream()) {
            file.getParentFile().mkdirs();
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            Log.d("appdbg1234error", "download " + request.url + " e " + e.getMessage());
        }
    }

    /**
     * An immutable pair handed from downloadVideo to the executor thread.
     */
    public static class DownloadRequest {
        public final String url;
        public final String id;

        public DownloadRequest(String url, String id) {
            this.url = url;
            this.id = id;
        }
    }
}
