/*
 * Hosts a WebView on the mobile site and watches it both for videos and for a profile's reels or
 * videos tab. Each loaded resource goes to a VideoContentSearch, and its finds fill videoList.
 * videoList drives the found-videos button, the list window and an inline player. A background
 * thread posts handleUrlChange every 100 ms to track currentUrl and tint the reel button, and that
 * button asks for confirmation before a bulk download. fetchPageVideos pages through a page's
 * videos and hands each one to videoDownloadManager. Other classes reach currentUrl, dtsg and
 * functions through public fields and static accessors.
 */
package com.example.myapplication;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Connection;
import org.jsoup.Jsoup;

public class VideoDownloadActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Preference key for showing the tutorial dialog. A missing value counts as true, so the guide
     * shows until the user unticks it.
     */
    public static final String IS_SHOW_VID_DL_GUIDE = "IS_SHOW_VID_DL_GUIDE";
    /**
     * Captured in onCreate before any video search starts. After each search finishes it is
     * restored as the process-wide default.
     */
    private SSLSocketFactory defaultSSLSF;
    public Functions functions;
    public Prefs prefs;
    public VideoDownloadManager videoDownloadManager;

    public AppCompatEditText textProfile;
    public WebView webView;
    /**
     * Shared by list changes and video plays. Every third increment from either source shows an
     * interstitial, so change, play, change shows one on the third.
     */
    public int adCount = 0;

    private FloatingActionButton videosFoundHUD;
    private View foundVideosWindow;
    private ImageView foundVideosClose;
    private FloatingActionButton videosReelFoundHUD;

    private FrameLayout videoFoundTV;
    private CustomVideoView videoFoundView;

    private VideoList videoList;
    /**
     * Read once in onCreate. It is sent as fb_dtsg with every GraphQL request here and in
     * FetchReelVideosRunnable.
     */
    public String dtsg;

    /**
     * Starts empty so that the first non-null WebView URL counts as a change.
     */
    private String currentUrl = "";

    /**
     * Bound to the main looper, so the posted URL checks run on the UI thread, where the WebView
     * may be read.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Cleared in onDestroy to end pollUi's loop. The thread stops after its current sleep.
     */
    private boolean isThreadRunning = true;

    @SuppressLint("SetTextI18n")
    public static void pollUi(VideoDownloadActivity activity) {
        while (activity.isThreadRunning) {
            // Post the Runnable to the main thread's message queue
            activity.handler.post(() -> handleUrlChange(activity));
            try {
                // Pause for a short duration to avoid overwhelming the main thread
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    // Polls the WebView's URL while the activity is alive
    public Thread runningThread;

    private static final int REQUEST_CODE_STORAGE_PERMISSION = 100;
    /**
     * Gates the logging of full GraphQL responses and of the chosen download URLs.
     */
    public boolean isDebug = false;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set the flag to false to stop the polling thread
        isThreadRunning = false;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_down_video);

        prefs = new Prefs(this);
        videoDownloadManager = new VideoDownloadManager(this);

        videosFoundHUD = findViewById(R.id.videosFoundHUD);
        videosFoundHUD.setOnClickListener(this);
        functions = new Functions(this);
        dtsg = functions.getDtsg();

        // The guide shows while the stored flag is true. Because the dialog cannot be cancelled,
        // its close button is the way out, and pressing it saves the checkbox state for later
        // launches.
        if (prefs.getBoolean(IS_SHOW_VID_DL_GUIDE, true)) {
            Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.dialog_video_tutorial);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.setCancelable(false);
            dialog.getWindow().getAttributes().windowAnimations = R.style.animation;
            dialog.show();

            CheckBox cboxAlwaysShowGuide = dialog.findViewById(R.id.cboxAlwaysShowGuide);
            cboxAlwaysShowGuide.setChecked(prefs.getBoolean(IS_SHOW_VID_DL_GUIDE, true));

            Button btnClose = dialog.findViewById(R.id.btnClose);
            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    prefs.setBoolean(IS_SHOW_VID_DL_GUIDE, cboxAlwaysShowGuide.isChecked());
                }
            });
        }


        videosReelFoundHUD = findViewById(R.id.videosReelFoundHUD);
        videosReelFoundHUD.setOnClickListener(this);

        foundVideosWindow = findViewById(R.id.foundVideosWindow);
        videoFoundTV = findViewById(R.id.videoFoundTV);
        videoFoundView = findViewById(R.id.videoFoundView);

        foundVideosClose = findViewById(R.id.foundVideosClose);
        foundVideosClose.setOnClickListener(this);

        // Check if the Android version is 13 (Tiramisu) or higher
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Check if the permission is not granted
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_VIDEO) != PackageManager.PERMISSION_GRANTED) {
                // Request the permission
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.READ_MEDIA_IMAGES,
                        Manifest.permission.READ_MEDIA_VIDEO
                }, REQUEST_CODE_STORAGE_PERMISSION);
            }
        }
        // else if Android version is 29 (Q) or higher
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Check if the permission is not granted
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // Request the permission
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CODE_STORAGE_PERMISSION);
            }
        }
        // else if Android version is less than 29 (Q)
        else {
            // Check if the permission is not granted
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // Request the permission
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                }, REQUEST_CODE_STORAGE_PERMISSION);
            }
        }

        // The banner loads only when the consent manager allows ad requests and ads are not turned
        // off in Consts.
        MobileAds.initialize(this, AdsInitListener.INSTANCE);

        AdView adView = findViewById(R.id.adView);
        GoogleMobileAdsConsentManager googleMobileAdsConsentManager = GoogleMobileAdsConsentManager.getInstance(this);
        if (googleMobileAdsConsentManager.canRequestAds()) {
            if (!Consts.IS_REMOVE_AD) {
                AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
                adView.loadAd(adRequestBuilder.build());
            }
        }


        CustomMediaController mediaFoundController = findViewById(R.id.mediaFoundController);
        mediaFoundController.initControls();
        videoFoundView.setMediaController(mediaFoundController);
        videoFoundTV.setVisibility(View.GONE);

        // Anonymous VideoList subclass. List changes refresh the found button, plays open the
        // inline player, and both bump adCount.
        videoList = new VideoList(this, findViewById(R.id.videoList)) {
            @Override
            public void onVideoListChanged() {
                updateFoundButtons(VideoDownloadActivity.this);

                adCount++;
                if (adCount % 3 == 0) {
                    AdUtils.loadAndShowInterstitialAd(VideoDownloadActivity.this, new EmptyAdCallback(VideoDownloadActivity.this));
                }
            }

            @Override
            public void onVideoPlay(String url) {
                adCount++;
                if (adCount % 3 == 0) {
                    AdUtils.loadAndShowInterstitialAd(VideoDownloadActivity.this, new EmptyAdCallback(VideoDownloadActivity.this));
                }
                playFoundVideo(VideoDownloadActivity.this, url);
            }
        };

        // Saved before the WebView and its clients are set up, so the factory restored after each
        // search is the one present at startup.
        defaultSSLSF = HttpsURLConnection.getDefaultSSLSocketFactory();

        webView = findViewById(R.id.webview);


        textProfile = findViewById(R.id.textProfile);
        Button btnGo = findViewById(R.id.btnGo);
        Button btnClear = findViewById(R.id.btnClear);


        // Prefills the address box with the mobile site root, the same page the WebView loads at
        // the end of onCreate.
        textProfile.setText(Consts.FB_M + "/");

        btnGo.setOnClickListener(new VideoUrlOrClearTextClickListener(this, 0));

        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textProfile.setText("");
            }
        });


        // JavaScript and DOM storage let the mobile site render. File URLs get no universal
        // access.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                //clear video found
                videoList.clearVideos();
                //update video button
                updateFoundButtons(VideoDownloadActivity.this);
            }

            @Override
            public Bitmap getDefaultVideoPoster() {
                // Returns a blank 50x50 poster. A newly created ARGB_8888 bitmap is fully
                // transparent.
                return Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                //open mp4 link
                handleVideoUrl(VideoDownloadActivity.this, view, url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Log.d("appdbg1234", "onPageStarted URL: " + url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.d("appdbg1234", "onPageFinished URL: " + url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // This is the old method for API level < 24
                handleVideoUrl(VideoDownloadActivity.this, view, url);

                return true;
            }

            @Override
            public void onLoadResource(WebView view, final String url) {
                String pageUrl = view.getUrl();
                String pageTitle = view.getTitle();

                // A new search starts for each loaded resource, so one page can run many searches
                // at once. Their finds arrive through onFoundVideo.
                VideoContentSearch videoContentSearch = new VideoContentSearch(VideoDownloadActivity.this, url, pageUrl, pageTitle) {
                    @Override
                    public void onStartInspectingUrl() {
                        // Keeps the platform's certificate and host name checks
                    }

                    @Override
                    public void onFoundVideo(String url, String title, String info, String size, String desc, final boolean isDirect, String threadId, boolean isHdImage) {
                        videoList.addVideo(url, title, info, size, desc, isDirect, threadId, isHdImage);
                        // updateFoundButtons posts its view work to the UI thread, so it works
                        // from whatever thread the search calls back on.
                        updateFoundButtons(VideoDownloadActivity.this);
                    }

                    @Override
                    public void onFinishedInspectingUrl() {
                        // Puts back the factory saved in onCreate as the default for all
                        // HttpsURLConnection use.
                        HttpsURLConnection.setDefaultSSLSocketFactory(getDefaultSslFactory(VideoDownloadActivity.this));
                    }
                };
                videoContentSearch.start();
            }
        });

        webView.loadUrl(Consts.FB_M + "/");
        // Polling starts last, once webView and videosReelFoundHUD exist, because handleUrlChange
        // reads both.
        runningThread = new Thread(() -> pollUi(this));
        runningThread.start();
    }

    @Override
    public void onBackPressed() {
        // Back closes the innermost layer first. That is the list window if it is open with no
        // player showing, then the player, and only then WebView history or the activity.
        if (foundVideosWindow.getVisibility() == View.VISIBLE && !videoFoundView.isPlayerActive() && videoFoundTV.getVisibility() == View.GONE) {
            foundVideosWindow.setVisibility(View.GONE);
        } else if (videoFoundView.isPlayerActive() || videoFoundTV.getVisibility() == View.VISIBLE) {
            videoFoundView.closePlayer(true);
            videoFoundTV.setVisibility(View.GONE);
        } else {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * These static accessors let listeners and runnables outside the class reach private state.
     */
    public static SSLSocketFactory getDefaultSslFactory(VideoDownloadActivity activity) {
        return activity.defaultSSLSF;
    }

    public static VideoList getVideoList(VideoDownloadActivity activity) {
        return activity.videoList;
    }

    public static void updateFoundButtons(@NonNull VideoDownloadActivity activity) {

        // Both branches post to the UI thread, so any thread may call this. An empty list also
        // hides the list window.
        if (activity.videoList.getVideoCount() > 0) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.videosFoundHUD.setBackgroundTintList(activity.getResources().getColorStateList(R.color.colorOrange));
                    Animation animation = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.expand_in);
                    activity.videosFoundHUD.startAnimation(animation);
                }
            });
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.videosFoundHUD.setBackgroundTintList(activity.getResources().getColorStateList(R.color.dark_gray));
                    if (activity.foundVideosWindow.getVisibility() == View.VISIBLE) {
                        activity.foundVideosWindow.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * Changes views, so it must run on the UI thread. It makes the player container visible before
     * starting the stream.
     */
    public static void playFoundVideo(VideoDownloadActivity activity, String url) {
        activity.videoFoundTV.setVisibility(View.VISIBLE);
        Uri uri = Uri.parse(url);
        activity.videoFoundView.setVideoURI(uri);
        activity.videoFoundView.start();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_STORAGE_PERMISSION) {
            // Only grantResults[0] decides the toast. That is the first permission in whichever
            // array was requested.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "Permission granted", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "Permission denied", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Does nothing for a null URL or one equal to currentUrl, so the tint and animation play once
     * per navigation, not every 100 ms. A URL with the reels or videos tab query turns the reel
     * button to the remove color and animates it. Any other URL turns it gray.
     */
    public static void handleUrlChange(VideoDownloadActivity activity) {
        String newUrl = activity.webView.getUrl();
        if (newUrl != null && !newUrl.equals(activity.currentUrl)) {
            activity.currentUrl = newUrl;
            Log.d("WebView", "URL changed to: " + activity.currentUrl);

            if (activity.currentUrl.contains("profile_tab_item_selected=reels") || activity.currentUrl.contains("profile_tab_item_selected=videos")) {
                // This runs on the main thread through the handler, so runOnUiThread executes the
                // runnable at once.
                activity.runOnUiThread(new Runnable() {
                    @SuppressLint("ResourceAsColor")
                    @Override
                    public void run() {
                        activity.videosReelFoundHUD.setBackgroundTintList(activity.getResources().getColorStateList(R.color.remove));
                        Animation animation = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.expand_in);
                        activity.videosReelFoundHUD.startAnimation(animation);
                    }
                });
            } else {
                activity.runOnUiThread(new Runnable() {
                    @SuppressLint("ResourceAsColor")
                    @Override
                    public void run() {
                        activity.videosReelFoundHUD.setBackgroundTintList(activity.getResources().getColorStateList(R.color.dark_gray));
                    }
                });
            }
        }
    }

    public static void handleVideoUrl(@NonNull VideoDownloadActivity activity, WebView view, String url) {
        // mp4 URLs are inspected only to log the src they wrap. The fallback takes the text
        // between src= and &source and URL-decodes it, so src=a%2Fv.mp4&source=2 gives a/v.mp4.
        // When those markers are missing, substring can throw, and the catch loads the URL
        // instead.
        if (url.contains("mp4")) {
            try {
                Uri uri = Uri.parse(url);
                String originalSource = uri.getQueryParameter("src");
                if (TextUtils.isEmpty(originalSource)) {
                    originalSource = URLDecoder.decode(url.substring(url.indexOf("src=") + 4, url.indexOf("&source")), "UTF-8");
                }
                if (TextUtils.isEmpty(originalSource)) {
                    view.loadUrl(url);
                } else {
                    Log.d("appdbg1234", "found video " + originalSource);
                }
            } catch (Exception ignore) {
                view.loadUrl(url);
            }
        }
        // Every URL, mp4 or not, is loaded here, which keeps the WebView navigating.
        view.loadUrl(url);
    }

    // Extracts the owner id from the page's HTML
    public static String extractOwnerId(String htmlContent) {
        Pattern pattern;
        Matcher matcher;

        // Pattern to find the owner_id parameter in the URL
        pattern = Pattern.compile("owner_id=(\\d+)");
        matcher = pattern.matcher(htmlContent);

        // The first owner_id=digits match wins, so "a?owner_id=123&b" returns 123. The
        // "pageID":digits form is tried only when there is none, and null comes back if neither
        // appears.
        if (matcher.find()) {
            return matcher.group(1);
        }

        // Alternative pattern in case the owner_id is embedded in JSON
        pattern = Pattern.compile("\"pageID\":(\\d+)");
        matcher = pattern.matcher(htmlContent);

        if (matcher.find()) {
            return matcher.group(1);
        }

        return null;
    }

    @Override
    public void onClick(View view) {
        if (view == videosFoundHUD) {
            if (videoList.getVideoCount() > 0) {
                foundVideosWindow.setVisibility(View.VISIBLE);
            }
        } else if (view == foundVideosClose) {
            foundVideosWindow.setVisibility(View.GONE);
        } else if (view == videosReelFoundHUD) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(VideoDownloadActivity.this);
            boolean isReel = currentUrl.contains("reels");
            String contentToDownload = isReel ? "Do you want to download all reel videos ?" : "Do you want to download all videos ?";
            builder.setMessage(contentToDownload);
            builder.setTitle("Notice !");
            builder.setCancelable(false);
            ConfirmDownloadListener confirmListener = new ConfirmDownloadListener(VideoDownloadActivity.this, isReel);
            builder.setPositiveButton("Yes", confirmListener);
            builder.setNegativeButton("No", DialogButtonListener.CANCEL_LISTENER);
            builder.create().show();
        }
    }

    public static String getCurrentUrl(VideoDownloadActivity activity) {
        return activity.currentUrl;
    }

    public static View getFoundVideosWindow(VideoDownloadActivity activity) {
        return activity.foundVideosWindow;
    }

    public static FloatingActionButton getVideosFoundHud(VideoDownloadActivity activity) {
        return activity.videosFoundHUD;
    }

    public static FloatingActionButton getVideosReelFoundHud(VideoDownloadActivity activity) {
        return activity.videosReelFoundHUD;
    }

    /**
     * Pages through a page's all_videos list, 6 videos per request, and downloads each video's
     * first attachment playable_url. It blocks on the network, so it must run off the UI thread.
     * PageIdLookupCallback calls it from its HTTP response callback.
     */
    public static void fetchPageVideos(@NonNull VideoDownloadActivity activity, String idReel, LoadingDialog loadingDialog) {
        String endCursor = null;
        boolean hasNextPage = true;
        boolean isFirstVideo = false;
        while (hasNextPage || endCursor != null) {

            HashMap<String, String> headers = new HashMap<>();
            headers.put("accept", "*/*");
            headers.put("accept-language", "en-US,en;q=0.9");
            headers.put("content-type", "application/x-www-form-urlencoded");
            headers.put("origin", "https://www.facebook.com");
            headers.put("referer", "https://www.facebook.com/friends/list");
            headers.put("sec-fetch-dest", "empty");
            headers.put("sec-fetch-mode", "cors");
            headers.put("sec-fetch-site", "same-origin");
            headers.put("viewport-width", "1496");
            headers.put("fb_api_req_friendly_name", "PagesCometChannelTabAllVideosCardImplPaginationQuery");
            headers.put("user-agent", activity.functions.ua);
            headers.put("cookie", activity.functions.getCookie());


            HashMap<String, String> data = new HashMap<>();
            data.put("av", activity.functions.getUserInfo().c_user);
            data.put("fb_dtsg", activity.dtsg);
            data.put("__comet_req", "15");
            data.put("__a", "1");

            String variables = "{\"alwaysIncludeAudioRooms\":true,\"count\":6,\"cursor\":CURSOR,\"pageID\":\"ID_REEL\",\"scale\":12,\"showReactions\":true,\"useDefaultActor\":false,\"id\":\"ID_REEL\",\"__relay_internal__pv__CometUFIReactionEnableShortNamerelayprovider\":true}";
            // Both the pageID and id placeholders get the same id, because replace swaps every
            // occurrence.
            variables = variables.replace("ID_REEL", idReel);

            if (endCursor == null) {
                variables = variables.replace("CURSOR", "null");
            } else {
                variables = variables.replace("CURSOR", "\"" + endCursor + "\"");
            }

            data.put("variables", variables);
            data.put("doc_id", "9821357194547566");
            data.put("server_timestamps", "true");
            data.put("fb_api_caller_class", "RelayModern");

            try {
                Connection connection = Jsoup.connect(Consts.FB_WWW + "/api/graphql/");
                connection.userAgent(activity.functions.ua);
                connection.data(data);
                connection.headers(headers);
                connection.request().method(Connection.Method.POST);
                String response = connection.execute().body();

                if (activity.isDebug) {
                    Log.d("appdb1234", "album " + response);
                }

                // Parsed directly. A body that is not a single JSON object, or that lacks
                // data.node.all_videos, throws and ends paging.
                JSONObject jsonObject = new JSONObject(response);
                JSONObject videoObject = jsonObject.getJSONObject("data").getJSONObject("node").getJSONObject("all_videos");
                JSONArray edgesArray = videoObject.getJSONArray("edges");

                for (int i = 0; i < edgesArray.length(); i++) {
                    JSONObject edge = edgesArray.getJSONObject(i);
                    JSONObject node = edge.getJSONObject("node");
                    JSONObject channelTabThumbnailRenderer = node.getJSONObject("channel_tab_thumbnail_renderer");
                    JSONObject video = channelTabThumbnailRenderer.getJSONObject("video");


                    // optString gives the text null both when creation_story is missing and when
                    // it is JSON null, so those videos are skipped. For every other video only
                    // attachment 0 is downloaded.
                    String creationStory = video.optString("creation_story", "null");
                    if (!creationStory.equals("null")) {
                        JSONObject creationStoryObj = video.getJSONObject("creation_story");
                        JSONArray attachments = creationStoryObj.getJSONArray("attachments");
                        JSONObject attachment = attachments.getJSONObject(0);
                        JSONObject target = attachment.getJSONObject("target");
                        String videoSrc = target.getString("playable_url");
                        String videoId = target.getString("id");

                        if (activity.isDebug) {
                            Log.d("appdb12345", "idVideo " + videoId + " downUrl " + videoSrc);
                        }

                        // The start toast is posted once per call, just before the first download.
                        if (!isFirstVideo) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(activity, "Start download video", Toast.LENGTH_SHORT).show();
                                }
                            });
                            isFirstVideo = true;
                        }
                        activity.videoDownloadManager.downloadVideo(videoSrc, videoId);
                    }
                }

                // Continue only with a usable end_cursor
                JSONObject pageInfo = videoObject.getJSONObject("page_info");
                // This is the only route to another pass: a next page whose cursor is not the text
                // null clears hasNextPage and continues with endCursor set. Every other outcome,
                // including a caught exception, falls through to the break below.
                if (pageInfo.getBoolean("has_next_page")) {
                    endCursor = pageInfo.getString("end_cursor");
                    if (!endCursor.equals("null")) {
                        hasNextPage = false;
                        continue;
                    }
                }
            } catch (Exception e) {
                Log.d("appdbg1234error", " e " + e.getMessage());
            }
            break;
        }
        // Dismisses the dialog on the UI thread after the loop exits by either path.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingDialog.dismissDialog();
            }
        });
    }
}
