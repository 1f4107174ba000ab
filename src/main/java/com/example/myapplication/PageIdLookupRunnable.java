package com.example.myapplication;

import android.net.Uri;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

class PageIdLookupRunnable implements Runnable {
    public final VideoDownloadActivity activity;
    public final LoadingDialog loadingDialog;

    public PageIdLookupRunnable(VideoDownloadActivity activity, LoadingDialog loadingDialog) {
        this.activity = activity;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void run() {
        // Strips the videos-tab query from the current URL, so
        // ".../name?profile_tab_item_selected=videos" becomes ".../name", then asks the Graph API
        // for that URL's id, encoded so that the URL's own query stays inside the id.
        String url = Consts.FB_GRAPH + "/v17.0/?id=" + Uri.encode(VideoDownloadActivity.getCurrentUrl(this.activity)
                .replaceAll("\\?profile_tab_item_selected=videos", "")) + "&access_token=YOUR_APP_ID%7CYOUR_CLIENT_TOKEN";
        OkHttpClient client = new OkHttpClient();
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        Call call = client.newCall(builder.build());
        PageIdLookupCallback callback = new PageIdLookupCallback(this);
        call.enqueue(callback);
    }

}
