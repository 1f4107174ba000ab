/*
 * Holds a screen's views under a private RelativeLayout: an app bar and toolbar, a search pane
 * with text input and a Go button, a RecyclerView and a progress bar. It also holds Download All
 * and Download Selection buttons, an options container, and a FrameLayout with the app's
 * CustomVideoView and CustomMediaController for playback.
 */
package com.example.myapplication.databinding;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.example.myapplication.CustomMediaController;
import com.example.myapplication.CustomVideoView;
import com.google.android.material.appbar.AppBarLayout;

public final class ActivityUserVideoBinding {
    @NonNull
    private RelativeLayout rootView;

    @NonNull
    public AppBarLayout appbarlayout;

    @NonNull
    public Button btnDownloadAll;

    @NonNull
    public Button btnDownloadSelection;

    @NonNull
    public Button btnGo;

    /**
     * These are the same custom controller and video view types as the found-videos panel in
     * ActivityDownVideoBinding.
     */
    @NonNull
    public CustomMediaController mediaFoundController;

    @NonNull
    public LinearLayout actionOptionsAd;

    @NonNull
    public LinearLayoutCompat paneSearch;

    @NonNull
    public ProgressBar progressBar;

    @NonNull
    public RecyclerView recyclerViewImages;

    @NonNull
    public AppCompatEditText textProfile;

    @NonNull
    public Toolbar toolbar;

    @NonNull
    public FrameLayout videoFoundTV;

    @NonNull
    public CustomVideoView videoFoundView;
}
