/*
 * Describes one downloadable image. Its id and thumbnail URL are fixed at construction, while the
 * large-image URL is filled in later through its setter. The checked flag starts false and is
 * changed through setChecked, for example by the adapter's checkbox listener.
 */
package com.example.myapplication.download;

public class ImageItem {
    private final String photoId;
    private final String imageUrl;
    /**
     * Public, and set only by the three-argument constructor; it stays null when the two-argument
     * constructor is used.
     */
    public String videoUrl;
    private String imageUrlLarge;
    private boolean isChecked;

    public ImageItem(String imageUrl, String photoId) {
        this.imageUrl = imageUrl;
        this.photoId = photoId;
        this.isChecked = false; // Default state is unchecked
    }

    public ImageItem(String imageUrl, String photoId, String videoUrl) {
        this.imageUrl = imageUrl;
        this.photoId = photoId;
        this.videoUrl = videoUrl;
        this.isChecked = false; // Default state is unchecked
    }

    public final String getImageUrl() {
        return imageUrl;
    }

    public final String getImageUrlLarge() {
        return imageUrlLarge;
    }

    public final void setImageUrlLarge(String imageUrlLarge) {
        this.imageUrlLarge = imageUrlLarge;
    }

    public final String getPhotoId() {
        return photoId;
    }

    public final boolean isChecked() {
        return isChecked;
    }

    public final void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
