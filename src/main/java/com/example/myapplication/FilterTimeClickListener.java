/*
 * Click handler that runs FilterTimeActivity's static applyFilter on the activity it was built
 * with.
 */
package com.example.myapplication;

import android.view.View;

public final class FilterTimeClickListener implements View.OnClickListener {
    public final FilterTimeActivity activity;

    public FilterTimeClickListener(FilterTimeActivity filterTimeActivity) {
        this.activity = filterTimeActivity;
    }

    @Override
    public final void onClick(View view) {
        FilterTimeActivity.applyFilter(this.activity);
    }
}
