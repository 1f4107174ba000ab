package com.example.myapplication;

public final class AlbumDownloadAltRunnable implements Runnable {
    public final AlbumDownloadActivity activity;
    public final String albumId;
    public final String albumName;
    public final String savePath;

    public AlbumDownloadAltRunnable(AlbumDownloadActivity albumDownloadActivity, String albumId, String albumName, String savePath) {
        this.activity = albumDownloadActivity;
        this.albumId = albumId;
        this.albumName = albumName;
        this.savePath = savePath;
    }

    @Override
    public final void run() {
        AlbumDownloadActivity albumDownloadActivity = this.activity;
        String albumId = this.albumId;
        String albumName = this.albumName;
        String savePath = this.savePath;
        albumDownloadActivity.downloadImageFromUrl(albumId, albumName);
    }
}
