/*
 * Holds a filter form's inputs under a private LinearLayout: year and month spinners, start and
 * end date texts, keyword and exclusion-keyword fields, a text for chosen items, an apply button,
 * a container and a toolbar.
 */
package com.example.myapplication.databinding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

public final class ActivityFilterTimeBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public Button applyButton;

    @NonNull
    public LinearLayout actionOptionsAd;

    @NonNull
    public TextView endDateText;

    @NonNull
    public EditText exclusionKeywordInput;

    @NonNull
    public EditText keywordInput;

    @NonNull
    public Spinner monthSpinner;

    @NonNull
    public TextView selectedItemsText;

    @NonNull
    public TextView startDateText;

    @NonNull
    public Toolbar toolbar;

    @NonNull
    public Spinner yearSpinner;
}
