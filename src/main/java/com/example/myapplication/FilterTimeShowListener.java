package com.example.myapplication;

import android.view.View;

public final class FilterTimeShowListener implements View.OnClickListener {
    public final FilterTimeActivity activity;

    public FilterTimeShowListener(FilterTimeActivity filterTimeActivity) {
        this.activity = filterTimeActivity;
    }

    @Override
    public final void onClick(View view) {
        FilterTimeActivity filterTimeActivity = this.activity;
        filterTimeActivity.showDatePicker(true);
    }
}
