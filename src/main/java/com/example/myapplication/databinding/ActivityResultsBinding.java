/*
 * Refers to a list screen's views under a private LinearLayout root: a ListView, a delete button,
 * a progress bar, a container and a toolbar.
 */
package com.example.myapplication.databinding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

public final class ActivityResultsBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public Button deleteButton;

    @NonNull
    public LinearLayout actionOptionsAd;

    @NonNull
    public ListView listView;

    @NonNull
    public ProgressBar progressBar;

    @NonNull
    public Toolbar toolbar;
}
