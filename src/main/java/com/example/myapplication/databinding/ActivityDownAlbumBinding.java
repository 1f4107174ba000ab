/*
 * Holds the views of a screen built around a WebView: a text input with Go, Clear, Download and
 * Stop buttons, a log TextView, a search pane, an options container and an AdMob AdView. All of
 * them sit under a private LinearLayout root.
 */
package com.example.myapplication.databinding;

import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.gms.ads.AdView;

public final class ActivityDownAlbumBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public AdView adView;

    @NonNull
    public Button btnClear;

    @NonNull
    public Button btnDownload;

    @NonNull
    public Button btnGo;

    @NonNull
    public Button btnStop;

    @NonNull
    public LinearLayout actionOptionsAd;

    @NonNull
    public LinearLayoutCompat paneSearch;

    @NonNull
    public AppCompatEditText textProfile;

    @NonNull
    public TextView tvLog;

    @NonNull
    public WebView webview;
}
