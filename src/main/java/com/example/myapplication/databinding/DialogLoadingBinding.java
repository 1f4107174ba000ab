/*
 * Exposes nothing but the private LinearLayout root of this loading layout.
 */
package com.example.myapplication.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;

public final class DialogLoadingBinding {
    @NonNull
    private LinearLayout rootView;
}
