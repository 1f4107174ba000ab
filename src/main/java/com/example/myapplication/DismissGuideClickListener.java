/*
 * Closes the post download guide dialog and stores the checkbox state under IS_SHOW_DL_POST_GUIDE,
 * so a cleared box keeps the guide hidden on later visits.
 */
package com.example.myapplication;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;

class DismissGuideClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final Prefs prefs;
    public final CheckBox checkBox;

    public DismissGuideClickListener(Dialog dialog, Prefs prefs, CheckBox checkBox) {
        this.dialog = dialog;
        this.prefs = prefs;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        prefs.setBoolean(PostPhototDownloadActivity.IS_SHOW_DL_POST_GUIDE, checkBox.isChecked());
    }
}
