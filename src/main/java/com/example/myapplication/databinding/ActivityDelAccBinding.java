/*
 * Keeps typed references to a screen with a RelativeLayout root: one button, a text view and a
 * toolbar. They are exposed as public fields, and the root stays private.
 */
package com.example.myapplication.databinding;

import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

public final class ActivityDelAccBinding {
    @NonNull
    private RelativeLayout rootView;

    @NonNull
    public Button btnDelete;

    @NonNull
    public TextView textView3;

    @NonNull
    public Toolbar toolbara;
}
