/*
 * Gathers the views of a screen that pairs a WebView and a text input with Go and Clear buttons.
 * It also holds a panel of found videos: a RecyclerView list, a closable window, and a custom
 * video view and media controller inside a FrameLayout. Two floating action buttons and an AdView
 * complete the set, and the root is a private RelativeLayout.
 */
package com.example.myapplication.databinding;

import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.example.myapplication.CustomMediaController;
import com.example.myapplication.CustomVideoView;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ActivityDownVideoBinding {
    @NonNull
    private RelativeLayout rootView;

    @NonNull
    public AdView adView;

    @NonNull
    public Button btnClear;

    @NonNull
    public Button btnGo;

    @NonNull
    public ImageView foundVideosClose;

    @NonNull
    public LinearLayout foundVideosWindow;

    @NonNull
    public CustomMediaController mediaFoundController;

    @NonNull
    public LinearLayoutCompat paneSearch;

    @NonNull
    public AppCompatEditText textProfile;

    @NonNull
    public FrameLayout videoFoundTV;

    /**
     * CustomVideoView and CustomMediaController are app classes from com.example.myapplication,
     * not platform widgets, so their behaviour comes from that package.
     */
    @NonNull
    public CustomVideoView videoFoundView;

    @NonNull
    public RecyclerView videoList;

    @NonNull
    public FloatingActionButton videosFoundHUD;

    @NonNull
    public FloatingActionButton videosReelFoundHUD;

    @NonNull
    public WebView webview;
}
