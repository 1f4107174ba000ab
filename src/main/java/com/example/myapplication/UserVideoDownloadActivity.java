/*
 * Shows a profile's videos in a three-column grid and downloads them. Go's FriendUrlClickListener
 * starts the fetch on another thread, which fills the grid through clearVideoItems and
 * addVideoItem and posts the nested runnables to report status. imageList is shared with the
 * adapter and is changed only on the UI thread. Every download goes to one VideoDownloadManager,
 * so files are fetched one after another. Tapping an item plays it in an overlay player, and Back
 * closes the player first.
 */
package com.example.myapplication;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.myapplication.download.ImageAdapter;
import com.example.myapplication.download.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A friend's videos in a grid: Go fetches them page by page from the friend's profile URL
 * (DownloadRunnable case 1), a tap plays one, Download All / Download Selection save them.
 */
public class UserVideoDownloadActivity extends AppCompatActivity {
    public Functions functions;
    /** The profile whose videos the grid shows. */
    public String friendId;
    /**
     * Shared by reference with the adapter, so every change must be followed by a notify call on
     * the UI thread.
     */
    public final List<ImageItem> imageList = new ArrayList<>();
    public ProgressBar progressBar;
    /**
     * Read once in onCreate through functions.getDtsg.
     */
    public String dtsg;
    public boolean isDebug = false;
    ImageAdapter adapter;
    /**
     * One manager for the activity, so downloads from both buttons share a single queue.
     */
    private VideoDownloadManager videoDownloadManager;
    private FrameLayout videoFoundTV;
    private CustomVideoView videoFoundView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_video);
        setSupportActionBar(findViewById(R.id.toolbar));
        functions = new Functions(this);
        dtsg = functions.getDtsg();
        videoDownloadManager = new VideoDownloadManager(this);
        progressBar = findViewById(R.id.progressBar);
        videoFoundTV = findViewById(R.id.videoFoundTV);
        videoFoundView = findViewById(R.id.videoFoundView);
        CustomMediaController mediaFoundController = findViewById(R.id.mediaFoundController);
        mediaFoundController.initControls();
        videoFoundView.setMediaController(mediaFoundController);

        adapter = new ImageAdapter(this, imageList);
        // A tap on a grid item plays its video in the overlay player instead of downloading it.
        adapter.onItemVideoClick = this::playVideo;
        RecyclerView recyclerView = findViewById(R.id.recyclerViewImages);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(adapter);

        AppCompatEditText textProfile = findViewById(R.id.textProfile);
        findViewById(R.id.btnGo).setOnClickListener(new FriendUrlClickListener(this, textProfile));
        findViewById(R.id.btnDownloadAll).setOnClickListener(v -> download(false));
        findViewById(R.id.btnDownloadSelection).setOnClickListener(v -> download(true));
    }

    /**
     * Runs on DownloadRunnable's thread: reads the video's playable URL from the link of its mbasic
     * page, then adds the video to items on the UI thread. A video without one is left out.
     */
    public void addVideoItem(String videoId, List<ImageItem> items, String imageUri) {
        // abs:href resolves the link against the page address; when no link matches, attr returns
        // an empty string.
        String link = functions.getDocument(Consts.FB_MBASIC + "/video.php?v=" + videoId).select("a[href*=video_redirect]").attr("abs:href");
        // The playable address is the src query parameter. It is null when the link has none, and
        // then the video is skipped.
        String videoUrl = Uri.parse(link).getQueryParameter("src");
        if (videoUrl == null) return;
        ImageItem item = new ImageItem(imageUri, videoId, videoUrl);
        // The list and the adapter are touched only on the UI thread, and each item added also
        // hides the progress bar.
        runOnUiThread(() -> {
            items.add(item);
            adapter.notifyDataSetChanged();
            progressBar.setVisibility(View.GONE);
        });
    }

    /** Empties the grid on the UI thread, before another friend's videos are added. */
    public void clearVideoItems() {
        // Changes the list the adapter reads, so it must run on the UI thread like every other
        // change to it.
        imageList.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * Shows the overlay and starts playing the URL the adapter passed in; onBackPressed hides the
     * overlay again.
     */
    private void playVideo(String url) {
        videoFoundTV.setVisibility(View.VISIBLE);
        videoFoundView.setVideoURI(Uri.parse(url));
        videoFoundView.start();
    }

    /** Queues every video of the grid, or only the checked ones, on the download manager. */
    private void download(boolean checkedOnly) {
        // count is what was queued, so 2 checked items out of 5 give "Downloading 2 videos", and
        // none gives the empty message.
        int count = 0;
        for (ImageItem item : imageList) {
            if (!checkedOnly || item.isChecked()) {
                // The photo id is used as the file name, so the file becomes Downloads/<id>.mp4.
                videoDownloadManager.downloadVideo(item.videoUrl, item.getPhotoId());
                count++;
            }
        }
        Toast.makeText(this, count == 0 ? "No video to download" : "Downloading " + count + " videos", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open player, and only a second Back leaves the screen.
        if (videoFoundTV.getVisibility() == View.VISIBLE) {
            videoFoundView.closePlayer(true);
            videoFoundTV.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    /** The grid already shows this friend's videos: stops the progress bar and says so. */
    static final class AlreadyLoadedRunnable implements Runnable {
        private final UserVideoDownloadActivity activity;

        AlreadyLoadedRunnable(UserVideoDownloadActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // Touches views and shows a toast, so it has to be run on the UI thread.
            activity.progressBar.setVisibility(View.GONE);
            Toast.makeText(activity, "This friend's videos are already loaded", Toast.LENGTH_SHORT).show();
        }
    }

    /** Another page of videos is on its way: shows the progress bar again and says so. */
    static final class LoadingMoreRunnable implements Runnable {
        private final UserVideoDownloadActivity activity;

        LoadingMoreRunnable(UserVideoDownloadActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // Shows the progress bar again for the next page's items.
            activity.progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(activity, "Loading more videos", Toast.LENGTH_SHORT).show();
        }
    }

    /** A page came back without videos: the grid shows what the list holds now, and says so. */
    static final class NoVideosFoundRunnable implements Runnable {
        private final UserVideoDownloadActivity activity;

        NoVideosFoundRunnable(UserVideoDownloadActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            activity.progressBar.setVisibility(View.GONE);
            // Refreshes the grid so it matches the list even though this page added nothing.
            activity.adapter.notifyDataSetChanged();
            Toast.makeText(activity, "No videos found on this profile", Toast.LENGTH_SHORT).show();
        }
    }
}
