/*
 * Must run on the main thread, since notifyDataSetChanged touches views; it finishes loading a
 * page of the image grid.
 */
package com.example.myapplication;

import com.example.myapplication.download.ImageAdapter;
import com.example.myapplication.download.CursorCallback;

/**
 * On the main thread after a page of images was added: refreshes the grid and hands on the next
 * page's cursor (null when there is none).
 */
public final class ImageLoadedRunnable implements Runnable {
    private final ImageAdapter adapter;
    private final CursorCallback callback;
    private final String cursor;

    public ImageLoadedRunnable(ImageAdapter adapter, CursorCallback callback, String cursor) {
        this.adapter = adapter;
        this.callback = callback;
        this.cursor = cursor;
    }

    @Override
    public void run() {
        adapter.notifyDataSetChanged();
        // The grid refreshes first, so whatever the callback starts already finds the new items in
        // the adapter.
        callback.sendResult(cursor);
    }
}
