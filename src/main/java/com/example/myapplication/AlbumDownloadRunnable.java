/*
 * Carries one album photo's image address, album and photo id to a worker and, when run, asks
 * AlbumDownloadActivity to download that image into the album; the photo id is stored but run
 * never reads it.
 */
package com.example.myapplication;

public final class AlbumDownloadRunnable implements Runnable {
    public final AlbumDownloadActivity activity;
    public final String imageUrl;
    public final String album;
    public final String photoId;

    public AlbumDownloadRunnable(AlbumDownloadActivity activity, String imageUrl, String album, String photoId) {
        this.activity = activity;
        this.imageUrl = imageUrl;
        this.album = album;
        this.photoId = photoId;
    }

    @Override
    public final void run() {
        activity.downloadImageFromUrl(imageUrl, album);
    }
}
