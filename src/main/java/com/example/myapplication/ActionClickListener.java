/*
 * Routes one button click to one of two screens, chosen by the mode given at construction. Mode 0
 * opens the date picker on a FilterTimeActivity, and any other mode loads the typed post address
 * into a PostPhototDownloadActivity's web view. The owner must be of the type the mode expects, or
 * the cast in onClick throws.
 */
package com.example.myapplication;

import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public final class ActionClickListener implements View.OnClickListener {
    public final int mode;
    public final AppCompatActivity owner;

    public ActionClickListener(AppCompatActivity owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                FilterTimeActivity filterTimeActivity = (FilterTimeActivity) this.owner;
                // Passes false here, while FilterTimeShowListener passes true for the same method.
                filterTimeActivity.showDatePicker(false);
                return;
            default:
                PostPhototDownloadActivity postPhototDownloadActivity = (PostPhototDownloadActivity) this.owner;
                if (postPhototDownloadActivity.textProfile.getText().toString().isEmpty()) {
                    Toast.makeText(postPhototDownloadActivity, "Please input your facebook post url", Toast.LENGTH_LONG).show();
                    return;
                } else {
                    // The www host is swapped for the m host so the mobile page loads; text
                    // without that part is loaded unchanged.
                    postPhototDownloadActivity.webView.loadUrl(postPhototDownloadActivity.textProfile.getText().toString().replaceAll("www.facebook", "m.facebook"));
                    return;
                }
        }
    }
}
