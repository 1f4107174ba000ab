/*
 * Passes a button click on to DelActiActivity's static sendSelectedItems, with the activity it was
 * made with.
 */
package com.example.myapplication;

import android.view.View;

public final class FilterButtonClickListener implements View.OnClickListener {
    public final DelActiActivity activity;

    public FilterButtonClickListener(DelActiActivity delActiActivity) {
        this.activity = delActiActivity;
    }

    @Override
    public final void onClick(View view) {
        DelActiActivity.sendSelectedItems(this.activity);
    }
}
