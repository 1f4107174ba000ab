package com.example.myapplication;

import android.view.View;

/**
 * Passes the clicked item's getPageId() to the adapter's onItemVideoClick. That callback must be
 * set before any click.
 */
public final class VideoItemClickListener implements View.OnClickListener {
    public final TaggedDataAdapter adapter;
    public final TaggedData taggedData;

    public VideoItemClickListener(TaggedDataAdapter adapter, TaggedData taggedData) {
        this.adapter = adapter;
        this.taggedData = taggedData;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.onItemVideoClick.onVideoClick(this.taggedData.getPageId());
    }
}
