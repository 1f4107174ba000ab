/*
 * Holds a close button and an always-show-guide CheckBox inside a private ScrollView root, so the
 * dialog's content can scroll.
 */
package com.example.myapplication.databinding;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ScrollView;

import androidx.annotation.NonNull;

public final class DialogPostTutorialBinding {
    @NonNull
    private ScrollView rootView;

    @NonNull
    public Button btnClose;

    @NonNull
    public CheckBox cboxAlwaysShowGuide;
}
