package com.example.myapplication;

import android.app.Dialog;
import android.view.View;

/**
 * Click handler that only dismisses the dialog passed in at construction.
 */
class SettingsActivity$2 implements View.OnClickListener {
    public final Dialog val$dialog;
    public final SettingsActivity settingsActivity;

    public SettingsActivity$2(SettingsActivity this$0, Dialog dialog) {
        this.settingsActivity = this$0;
        this.val$dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.val$dialog.dismiss();
    }
}
