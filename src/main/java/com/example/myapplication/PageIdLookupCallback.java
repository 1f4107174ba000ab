package com.example.myapplication;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

class PageIdLookupCallback implements s9.e_2 {
    public final PageIdLookupRunnable parent;

    public PageIdLookupCallback(PageIdLookupRunnable a) {
        this.parent = a;
    }

    @Override
    public void a(IOException e) {
        // On network failure, the loading dialog is closed and a message is shown on the UI
        // thread.
        this.parent.activity.runOnUiThread(new PageIdLookupFailureRunnable(this));
    }

    @Override
    public void b(s9.x response) throws IOException {
        if (response.c()) {
            String resultText = response.y.p();
            try {
                JSONObject jsonObj = new JSONObject(resultText);
                String pageId = jsonObj.getString("id");

                // fetchPageVideos closes the loading dialog itself when paging ends, so this
                // callback only handles a bad id.
                VideoDownloadActivity.fetchPageVideos(this.parent.activity, pageId, this.parent.loadingDialog);
            } catch (JSONException e) {
                this.parent.activity.runOnUiThread(new PageIdLookupParseErrorRunnable(this));
            }
        }
    }

}
