package com.example.myapplication;

import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;

public final class FriendUrlClickListener implements View.OnClickListener {
    public final UserVideoDownloadActivity activity;
    public final AppCompatEditText urlInput;

    public FriendUrlClickListener(UserVideoDownloadActivity userVideoDownloadActivity, AppCompatEditText appCompatEditText) {
        this.activity = userVideoDownloadActivity;
        this.urlInput = appCompatEditText;
    }

    @Override
    public final void onClick(View view) {
        UserVideoDownloadActivity userVideoDownloadActivity = this.activity;
        AppCompatEditText appCompatEditText = this.urlInput;
        if (appCompatEditText.getText().toString().isEmpty()) {
            Toast.makeText(userVideoDownloadActivity, "Please input your friend url", 1).show();
            return;
        }
        userVideoDownloadActivity.progressBar.setVisibility(0);
        new Thread(new DownloadRunnable(userVideoDownloadActivity, appCompatEditText.getText().toString().trim().replaceAll("www", "mbasic"), 1)).start();
    }
}
