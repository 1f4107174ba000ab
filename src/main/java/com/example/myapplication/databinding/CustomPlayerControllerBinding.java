/*
 * Refers to a video player overlay's controls under a private RelativeLayout: back, scale and turn
 * ImageButtons and a center play image. It also holds a SeekBar with played-time and duration
 * TextViews, a title with its title part, a control layout, and separate loading and error
 * layouts.
 */
package com.example.myapplication.databinding;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class CustomPlayerControllerBinding {
    @NonNull
    private RelativeLayout rootView;

    @NonNull
    public ImageButton backBtn;

    @NonNull
    public ImageView centerPlayBtn;

    @NonNull
    public RelativeLayout controlLayout;

    @NonNull
    public TextView duration;

    @NonNull
    public LinearLayout errorLayout;

    @NonNull
    public TextView hasPlayed;

    @NonNull
    public LinearLayout loadingLayout;

    @NonNull
    public ImageButton scaleButton;

    @NonNull
    public SeekBar seekbar;

    @NonNull
    public TextView title;

    @NonNull
    public LinearLayout titlePart;

    @NonNull
    public ImageButton turnButton;
}
