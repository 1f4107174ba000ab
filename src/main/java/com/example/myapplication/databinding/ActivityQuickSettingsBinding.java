/*
 * Holds a screen's toolbar, RecyclerView and LinearLayout container as public fields, with a
 * private RelativeLayout root.
 */
package com.example.myapplication.databinding;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

public final class ActivityQuickSettingsBinding {
    @NonNull
    private RelativeLayout rootView;

    @NonNull
    public LinearLayout actionOptionsAd;

    @NonNull
    public RecyclerView recyclerView;

    @NonNull
    public Toolbar toolbara;
}
