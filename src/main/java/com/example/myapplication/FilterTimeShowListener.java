/*
 * Click handler that opens FilterTimeActivity's date picker with true, the counterpart of
 * ActionClickListener's mode 0, which passes false.
 */
package com.example.myapplication;

import android.view.View;

public final class FilterTimeShowListener implements View.OnClickListener {
    public final FilterTimeActivity activity;

    public FilterTimeShowListener(FilterTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.showDatePicker(true);
    }
}
