/*
 * Gathers a form's views under a private LinearLayout: a spinner and a Material TextInputEditText
 * for the message. It also holds date, time and person-name TextViews, the LinearLayouts extDate,
 * extTime, getPerson and main, an image, a demo text, an add button, a container and a toolbar.
 */
package com.example.myapplication.databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputEditText;

public final class ActivityScAddBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public Button addSch;

    @NonNull
    public LinearLayout actionOptionsAd;

    @NonNull
    public TextView dateText;

    @NonNull
    public TextView demotext;

    @NonNull
    public ImageView draType1;

    @NonNull
    public LinearLayout extDate;

    @NonNull
    public LinearLayout extTime;

    @NonNull
    public LinearLayout getPerson;

    @NonNull
    public LinearLayout main;

    @NonNull
    public TextView personName;

    @NonNull
    public TextInputEditText scMessage;

    @NonNull
    public Spinner spin;

    @NonNull
    public TextView timeText;

    @NonNull
    public Toolbar toolbarj;
}
