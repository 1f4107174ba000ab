/*
 * One click listener class with two uses, chosen by mode. Mode 0 loads the typed page or video URL
 * in VideoDownloadActivity's WebView, and any other mode clears a ClearTextDelegate's field and
 * refreshes its icon. target is cast by mode, so it must be the matching type.
 */
package com.example.myapplication;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import endicon.ClearTextDelegate;

public final class VideoUrlOrClearTextClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public VideoUrlOrClearTextClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                VideoDownloadActivity videoDownloadActivity = (VideoDownloadActivity) this.target;
                // An empty field gets a long toast and loads nothing.
                if (videoDownloadActivity.textProfile.getText().toString().isEmpty()) {
                    Toast.makeText(videoDownloadActivity, "Please input your facebook page/ video url", Toast.LENGTH_LONG).show();
                    return;
                } else {
                    videoDownloadActivity.webView.loadUrl(videoDownloadActivity.textProfile.getText().toString().replaceAll("www.facebook", "m.facebook"));
                    return;
                }
            default:
                ClearTextDelegate delegate = (ClearTextDelegate) this.target;
                EditText editText = delegate.editText;
                // With no field attached, the click does nothing.
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) {
                        text.clear();
                    }
                    delegate.refreshClearIcon();
                    return;
                }
                return;
        }
    }
}
