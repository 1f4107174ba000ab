/*
 * References the two views of a WebView screen, a toolbar and the WebView itself, under a private
 * RelativeLayout root.
 */
package com.example.myapplication.databinding;

import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

public final class ActivityPokeBinding {
    @NonNull
    private RelativeLayout rootView;

    @NonNull
    public Toolbar toolbara;

    @NonNull
    public WebView webview;
}
