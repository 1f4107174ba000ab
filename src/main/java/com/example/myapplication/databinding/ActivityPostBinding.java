/*
 * Holds a WebView screen's views under a private RelativeLayout: an AppBarLayout with toolbar, a
 * search pane with text input and Go and Clear buttons, a progress bar and an options container.
 * The fields are public and non-final, so any holder can read or replace them.
 */
package com.example.myapplication.databinding;

import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;

public final class ActivityPostBinding {
    @NonNull
    private RelativeLayout rootView;

    @NonNull
    public AppBarLayout appbarlayout;

    @NonNull
    public Button btnClear;

    @NonNull
    public Button btnGo;

    @NonNull
    public LinearLayout actionOptionsAd;

    @NonNull
    public LinearLayoutCompat paneSearch;

    @NonNull
    public ProgressBar progressBar;

    @NonNull
    public AppCompatEditText textProfile;

    @NonNull
    public Toolbar toolbar;

    @NonNull
    public WebView webview;
}
