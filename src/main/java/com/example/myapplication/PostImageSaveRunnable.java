/*
 * Copies one image URL straight into a file under the public Downloads folder. It blocks the
 * thread it runs on until the copy ends or fails, and a failure is only logged.
 */
package com.example.myapplication;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Saves one photo of a post as Downloads/<media set token>/<photo id>.jpg.
 */
class PostImageSaveRunnable implements Runnable {
    public final PostPhototDownloadActivity activity;
    public final String url;
    public final String token;
    public final String id;

    public PostImageSaveRunnable(PostPhototDownloadActivity activity, String url, String token, String id) {
        this.activity = activity;
        this.url = url;
        this.token = token;
        this.id = id;
    }

    @Override
    public void run() {
        // Path example: token "abc" and id "42" give Downloads/abc/42.jpg, so each media set gets
        // its own folder.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), token + "/" + id + ".jpg");
        try (InputStream in = new URL(url).openStream()) {
            // The token folder is created first, because Files.copy fails when the parent
            // directory does not exist.
            file.getParentFile().mkdirs();
            // REPLACE_EXISTING lets a repeated save overwrite the earlier file instead of
            // throwing.
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            Log.d("PostDownload", "save " + url + " e " + e.getMessage());
        }
    }
}
