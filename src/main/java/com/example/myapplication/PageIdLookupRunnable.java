package com.example.myapplication;

class PageIdLookupRunnable implements Runnable {
    public final VideoDownloadActivity activity;
    public final LoadingDialog loadingDialog;

    public PageIdLookupRunnable(VideoDownloadActivity a, LoadingDialog loadingDialog) {
        this.activity = a;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void run() {
        // Strips the videos-tab query from the current URL, so
        // ".../name?profile_tab_item_selected=videos" becomes ".../name", then asks the Graph API
        // for that URL's id.
        String url = "https://graph.facebook.com/v17.0/?id=" + VideoDownloadActivity.getCurrentUrl(this.activity)
                .replaceAll("\\?profile_tab_item_selected=videos", "") + "&access_token=YOUR_APP_ID%7CYOUR_CLIENT_TOKEN";
        s9.t_2 client = new s9.t_2();
        s9.v_2.a_2 builder = new s9.v_2.a_2();
        builder.e(url);
        s9.d_2 request = client.a(builder.b());
        PageIdLookupCallback callback = new PageIdLookupCallback(this);
        w9.e_2 call = (w9.e_2) request;
        call.e(callback);
    }

}
