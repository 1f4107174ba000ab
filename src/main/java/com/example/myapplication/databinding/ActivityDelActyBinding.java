/*
 * Bundles the views of a screen whose private root is a LinearLayout: a filter-choice button, a
 * container, an ExpandableListView for grouped rows and a toolbar.
 */
package com.example.myapplication.databinding;

import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

public final class ActivityDelActyBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public Button chooseFilterButton;

    @NonNull
    public LinearLayout actionOptionsAd;

    @NonNull
    public ExpandableListView expandableListView;

    @NonNull
    public Toolbar toolbara;
}
