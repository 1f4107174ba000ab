/*
 * Keeps a screen's views under a private LinearLayout: a toolbar, a RecyclerView, an ad container,
 * separate loading and syncing layouts, and a loading TextView. Callers can show or hide these
 * views one by one.
 */
package com.example.myapplication.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

public final class ActivityNameChangerBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public LinearLayout adLayout;

    @NonNull
    public RecyclerView identitiesRecyclerView;

    @NonNull
    public LinearLayout loadingLayout;

    @NonNull
    public TextView loadingText;

    @NonNull
    public LinearLayout syncingLayout;

    @NonNull
    public Toolbar toolbar;
}
