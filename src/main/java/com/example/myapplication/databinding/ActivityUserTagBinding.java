/*
 * Bundles a screen's views under a private RelativeLayout: an app bar with toolbar, a search pane
 * with text input and a Go button, a RecyclerView and a container. It has two separate progress
 * bars, pgrBar and progressBar, which are distinct views and easy to mix up.
 */
package com.example.myapplication.databinding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

public final class ActivityUserTagBinding {
    @NonNull
    private RelativeLayout rootView;

    @NonNull
    public AppBarLayout appbarlayout;

    @NonNull
    public Button btnGo;

    @NonNull
    public LinearLayout actionOptionsAd;

    @NonNull
    public LinearLayoutCompat paneSearch;

    @NonNull
    public ProgressBar pgrBar;

    @NonNull
    public ProgressBar progressBar;

    @NonNull
    public RecyclerView recyclerView;

    @NonNull
    public AppCompatEditText textProfile;

    @NonNull
    public Toolbar toolbar;
}
