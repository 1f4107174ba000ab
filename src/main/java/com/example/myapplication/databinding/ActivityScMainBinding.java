/*
 * Holds a list screen's views as public, non-final fields under a private RelativeLayout: a
 * RecyclerView, an empty-state TextView, a floating add button, a container and a toolbar.
 */
package com.example.myapplication.databinding;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ActivityScMainBinding {
    @NonNull
    private RelativeLayout rootView;

    @NonNull
    public LinearLayout actionOptionsAd;

    @NonNull
    public TextView emptyText;

    @NonNull
    public FloatingActionButton floatScAdd;

    @NonNull
    public RecyclerView scList;

    @NonNull
    public Toolbar toolbarh;
}
