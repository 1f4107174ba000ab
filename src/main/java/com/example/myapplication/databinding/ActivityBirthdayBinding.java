/*
 * Holds direct references to one screen's views: delete, get-data and import buttons, a
 * LinearLayout container and a RecyclerView. These are public fields for callers to read, and the
 * LinearLayout root is private.
 */
package com.example.myapplication.databinding;

import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class ActivityBirthdayBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public Button btnDelete;

    @NonNull
    public Button btnGetData;

    @NonNull
    public Button btnImport;

    @NonNull
    public LinearLayout actionOptionsAd;

    @NonNull
    public RecyclerView recyclerView;
}
