/*
 * Holds two ImageButtons, message and post, under a private LinearLayout root.
 */
package com.example.myapplication.databinding;

import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

public final class ChooseSchedulerTypeBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public ImageButton messageBtn;

    @NonNull
    public ImageButton postBtn;
}
