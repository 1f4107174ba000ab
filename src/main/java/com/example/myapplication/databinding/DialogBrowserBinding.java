/*
 * Holds a WebView and a close ImageButton stacked in a private FrameLayout root.
 */
package com.example.myapplication.databinding;

import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;

public final class DialogBrowserBinding {
    @NonNull
    private FrameLayout rootView;

    @NonNull
    public ImageButton btnClose;

    @NonNull
    public WebView webview;
}
