package com.example.myapplication;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class PageIdLookupCallback implements Callback {
    public final PageIdLookupRunnable parent;

    public PageIdLookupCallback(PageIdLookupRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // On network failure, the loading dialog is closed and a message is shown on the UI
        // thread.
        this.parent.activity.runOnUiThread(new PageIdLookupFailureRunnable(this));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (response.isSuccessful()) {
            String resultText = response.body().string();
            try {
                JSONObject jsonObj = new JSONObject(resultText);
                String pageId = jsonObj.getString("id");

                // fetchPageVideos closes the loading dialog itself when paging ends, so this
                // callback only handles a bad id or a failed lookup.
                VideoDownloadActivity.fetchPageVideos(this.parent.activity, pageId, this.parent.loadingDialog);
            } catch (JSONException e) {
                this.parent.activity.runOnUiThread(new PageIdLookupParseErrorRunnable(this));
            }
        } else {
            // An unknown page or a refused token: the dialog is closed and the problem shown.
            response.close();
            this.parent.activity.runOnUiThread(new PageIdLookupFailureRunnable(this));
        }
    }

}
