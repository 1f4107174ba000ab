/*
 * Refers to a screen's views under a private LinearLayout: a round CircleImageView from the
 * hdodenhof library, a shield image, a Material switch, a progress bar, a container, and a
 * RelativeLayout named btnRemove.
 */
package com.example.myapplication.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.google.android.material.switchmaterial.SwitchMaterial;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityGuardBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public RelativeLayout btnRemove;

    @NonNull
    public LinearLayout actionOptionsAd;

    @NonNull
    public CircleImageView dp;

    @NonNull
    public ImageView imgShield;

    @NonNull
    public ProgressBar pgr;

    @NonNull
    public SwitchMaterial shieldSwitch;
}
