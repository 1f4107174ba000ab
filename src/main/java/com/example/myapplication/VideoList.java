/*
 * Holds the videos found so far and shows them in a RecyclerView, one videos_found_item row each,
 * with play, rename and download buttons. Subclasses hear of each addition through
 * onVideoListChanged and of a play tap through onVideoPlay. The adapter reads videos, so the list
 * is changed on the UI thread: addVideo posts its change there and waits for it to finish.
 */
package com.example.myapplication;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * The found-videos list: one videos_found_item row per video, with play, rename and download.
 */
public abstract class VideoList {
    private final VideoDownloadActivity activity;
    /**
     * Read by the adapter on the UI thread, so every change must be made there and followed by a
     * notify call.
     */
    private final List<Video> videos = new ArrayList<>();
    private final Adapter adapter = new Adapter();

    public VideoList(VideoDownloadActivity activity, RecyclerView view) {
        this.activity = activity;
        view.setLayoutManager(new LinearLayoutManager(activity));
        view.setAdapter(adapter);
    }

    public abstract void onVideoListChanged();

    public abstract void onVideoPlay(String url);

    /**
     * May be called from any thread: the row is added on the UI thread, and the call returns once
     * it is there, so a count read right after includes it.
     */
    public void addVideo(String url, String title, String info, String size, String desc, boolean isDirect, String threadId, boolean isHdImage) {
        // A FutureTask lets the calling thread block until the UI thread has run the addition.
        FutureTask<Void> add = new FutureTask<>(() -> {
            videos.add(new Video(url, title, size));
            adapter.notifyItemInserted(videos.size() - 1);
            onVideoListChanged();
        }, null);
        // On the UI thread runOnUiThread runs the task at once, so the get below does not deadlock
        // there.
        activity.runOnUiThread(add);
        try {
            add.get();
        } catch (InterruptedException e) {
            // An interrupt ends the wait, but the row may still be added later; the interrupt flag
            // is set again for the caller.
            Thread.currentThread().interrupt();
        } catch (ExecutionException e) {
            // An exception thrown inside the addition is rethrown on the calling thread.
            throw new IllegalStateException(e.getCause());
        }
    }

    /**
     * Unlike addVideo, this does not post to the UI thread, so it must be called there.
     */
    public void clearVideos() {
        videos.clear();
        adapter.notifyDataSetChanged();
    }

    public int getVideoCount() {
        return videos.size();
    }

    private static class Video {
        final String url;
        /**
         * Not final, because a rename changes both the name shown and the name the file is saved
         * under.
         */
        String name;
        final String size;

        Video(String url, String name, String size) {
            this.url = url;
            this.name = name;
            this.size = size;
        }
    }

    private class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // An empty anonymous subclass, since ViewHolder is abstract; the row's views are
            // looked up on each bind.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.videos_found_item, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Video video = videos.get(position);
            View row = holder.itemView;
            ((TextView) row.findViewById(R.id.videoFoundName)).setText(video.name);
            ((TextView) row.findViewById(R.id.videoFoundSize)).setText(video.size);
            row.findViewById(R.id.videoFoundPlay).setOnClickListener(v -> onVideoPlay(video.url));
            row.findViewById(R.id.videoFoundRename).setOnClickListener(v -> new RenameDialog(activity, video.name) {
                @Override
                public void onNameConfirmed(String name) {
                    if (!name.isEmpty()) {
                        video.name = name;
                        // Uses the holder's current position, since the row may have moved since
                        // it was bound; an empty name leaves the old one in place.
                        notifyItemChanged(holder.getAdapterPosition());
                    }
                }

                @Override
                public void onDismiss(DialogInterface dialog) {
                }
            });
            row.findViewById(R.id.videoFoundDownload).setOnClickListener(v -> {
                // The shown name is used as the download id, so the file becomes
                // Downloads/<name>.mp4.
                activity.videoDownloadManager.downloadVideo(video.url, video.name);
                Toast.makeText(activity, "Start download video", Toast.LENGTH_SHORT).show();
            });
        }

        @Override
        public int getItemCount() {
            return videos.size();
        }
    }
}
