/*
 * Lets the user browse Facebook's mobile pages in a WebView and download the photos of the post
 * that is open. A URL copied to the clipboard is loaded in the WebView and shown in the text
 * field. Each finished page other than the home page is kept in urlFinish. The download menu item
 * derives either a media set token or a photo id and story id from that URL, and queues a task on
 * a four-thread pool through submitTask. downloadPhotoFromPost walks the post's photos one GraphQL
 * query at a time, queues a save task for each, uses setPhotoFromPost to stop when the set loops
 * back, and reports the end with a toast.
 */
package com.example.myapplication;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.jsoup.Connection;
import org.jsoup.Jsoup;

public class PostPhototDownloadActivity extends AppCompatActivity {

    public WebView webView;
    public AppCompatEditText textProfile;
    /**
     * Supplies the user agent, cookie, user id and dtsg that downloadPhotoFromPost sends with each
     * query.
     */
    public Functions functions;
    /**
     * Read once in onCreate and reused as fb_dtsg by every later query.
     */
    public String dtsg;
    /**
     * Last finished page that is not a home page; while it is still empty, the download item only
     * asks for a post URL.
     */
    public String urlFinish = "";
    /**
     * Gates the verbose Log.d calls; the error log for an unparsable line and the task-submission
     * logs run regardless.
     */
    public boolean isDebug = false;
    /**
     * Preference key; while it is true, or absent since it defaults to true, onCreate shows the
     * guide dialog.
     */
    public static final String IS_SHOW_DL_POST_GUIDE = "IS_SHOW_DL_POST_GUIDE";
    
    // Filled by download threads and read on the UI thread.
    private Set<String> setPhotoFromPost = Collections.synchronizedSet(new HashSet<>());
    private ClipboardManager clipboard;
    
    public Prefs prefs;

    /**
     * Runs on every clipboard change while registered. The first clip item's text goes into
     * textProfile, and is also loaded in the WebView when its scheme is http or https.
     */
    private final ClipboardManager.OnPrimaryClipChangedListener primaryClipChangedListener = new ClipboardManager.OnPrimaryClipChangedListener() {
        @Override
        public void onPrimaryClipChanged() {

            if (getClipboard(PostPhototDownloadActivity.this).hasPrimaryClip()) {
                if (PostPhototDownloadActivity.getClipboard(PostPhototDownloadActivity.this).getPrimaryClip() != null) {
                    ClipData.Item item = PostPhototDownloadActivity.getClipboard(PostPhototDownloadActivity.this).getPrimaryClip().getItemAt(0);
                    CharSequence sequence = item.getText();
                    if (sequence != null) {
                        if (webView != null) {
                            if (isWebUrl(sequence.toString())) {
                                webView.loadUrl(sequence.toString());
                            }
                            textProfile.setText(sequence.toString());
                        }
                    }
                }
            }
        }
    };

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Unregistering stops the clipboard service from calling into a destroyed activity.
        if (clipboard != null) {
            clipboard.removePrimaryClipChangedListener(primaryClipChangedListener);
        }
        // Queued downloads still finish; then the pool's threads end and let the activity go.
        executorService.shutdown();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post);
        Toolbar actionBarToolBar = findViewById(R.id.toolbar);
        actionBarToolBar.setTitle("Download Image from Post");
        setSupportActionBar(actionBarToolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Functions must exist before dtsg is read from it on the next line.
        functions = new Functions(PostPhototDownloadActivity.this);
        dtsg = functions.getDtsg();

        webView = findViewById(R.id.webview);
        textProfile = findViewById(R.id.textProfile);

        Button btnGo = findViewById(R.id.btnGo);
        Button btnClear = findViewById(R.id.btnClear);

        // The field starts at the mobile home URL, the same page the WebView loads last in this
        // method.
        textProfile.setText(Consts.FB_M + "/");

        // Registered only after webView and textProfile are found, because the listener writes to
        // both.
        clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.addPrimaryClipChangedListener(primaryClipChangedListener);
        }

        prefs = new Prefs(PostPhototDownloadActivity.this);

        if (prefs.getBoolean(PostPhototDownloadActivity.IS_SHOW_DL_POST_GUIDE, true)) {
            Dialog dialog = new Dialog(PostPhototDownloadActivity.this);
            dialog.setContentView(R.layout.dialog_post_tutorial);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Not cancelable, so only btnClose closes it, through DismissGuideClickListener, which
            // also stores the checkbox state.
            dialog.setCancelable(false);
            dialog.getWindow().getAttributes().windowAnimations = R.style.animation;
            dialog.show();
            CheckBox cboxShowGuide = dialog.findViewById(R.id.cboxAlwaysShowGuide);
            // This branch runs only when the stored value is true, so the box starts checked.
            cboxShowGuide.setChecked(prefs.getBoolean(PostPhototDownloadActivity.IS_SHOW_DL_POST_GUIDE, true));
            dialog.findViewById(R.id.btnClose)
                    .setOnClickListener(new DismissGuideClickListener(dialog, prefs, cboxShowGuide));
        }

        btnGo.setOnClickListener(new ActionClickListener(PostPhototDownloadActivity.this, 1));

        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textProfile.setText("");
            }
        });

        WebSettings webSettings = webView.getSettings();
        // JavaScript and DOM storage are set before the first loadUrl at the end of onCreate.
        webSettings.setJavaScriptEnabled(true);

        webView.getSettings().setDomStorageEnabled(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Both home pages are skipped so that urlFinish keeps the last real page, such as
                // a post or photo.
                if (!url.equals(Consts.FB_WWW + "/") && !url.equals(Consts.FB_M + "/")) {
                    urlFinish = url;
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                Log.d("PostDownload", "URL: " + url);
                if (url.startsWith("intent://")) {
                    String loadUrl = url.replace("intent://", "https://");
                    int index = loadUrl.indexOf(";end");
                    if (index != -1) {
                        loadUrl = loadUrl.substring(0, index);
                    }
                    view.loadUrl(loadUrl);
                    return true;
                }

                // Only http and https are loaded, here alone: true keeps the WebView from loading them
                // a second time. Every other scheme is dropped.
                if (url.startsWith("https://") || url.startsWith("http://")) {
                    view.loadUrl(url);
                    return true;
                }
                return true;
            }
        });

        // The first page loads only after the client above is set, so its callbacks see it.
        webView.loadUrl(Consts.FB_M + "/");
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.menu_download) {

            // The URL must carry story_fbid, /posts/ or /permalink/; otherwise the user is asked
            // for a post URL.
            if (urlFinish.contains("story_fbid") || urlFinish.contains("/posts/") || urlFinish.contains("/permalink/")) {

                // Post id from a url like https://m.facebook.com/groups/<group>/posts/<post>/
                String postId = null;
                // Example: ".../groups/55/permalink/777/" misses /posts/, and the /permalink/
                // match gives "777". A URL with only story_fbid leaves postId null and takes the
                // fbid branch below.
                Pattern pattern = Pattern.compile("/posts/(\\d+)");
                Matcher matcher = pattern.matcher(urlFinish);

                if (matcher.find()) {
                    postId = matcher.group(1);
                }

                if (postId == null) {
                    pattern = Pattern.compile("/permalink/(\\d+)");
                    matcher = pattern.matcher(urlFinish);

                    if (matcher.find()) {
                        postId = matcher.group(1);
                    }
                }

                if (postId != null) {

                    // The download is queued right after the ad call, without waiting for it, and
                    // AdClosedCallback does nothing when the ad closes.
                    AdUtils.loadAndShowInterstitialAd(PostPhototDownloadActivity.this, new AdClosedCallback(PostPhototDownloadActivity.this));

                    Toast.makeText(PostPhototDownloadActivity.this, "Start downloading", Toast.LENGTH_SHORT).show();
                    String mediaSet = "mediaset:pcb." + postId;

                    // The media set token is the base64 form of "mediaset:pcb.<postId>"
                    byte[] data = mediaSet.getBytes();
                    // DEFAULT adds line breaks, including a trailing one, which replaceAll strips
                    // so the token fits on one line of the query variables.
                    byte[] base64 = Base64.encode(data, Base64.DEFAULT);
                    String token = new String(base64).replaceAll("\n", "");

                    submitTask(new PostPhotoFetchRunnable(PostPhototDownloadActivity.this, token));
                } else {
                    // The current WebView page, such as an opened photo, must carry fbid, while
                    // story_fbid still comes from urlFinish.
                    String url = webView.getUrl();
                    if (url.contains("fbid")) {

                        if (isDebug) {
                            Log.d("PostDownload", " urlFinish " + urlFinish + " webUrl " + url);
                        }
                        // Example: urlFinish "...story.php?story_fbid=9&id=4" gives "9", and url
                        // "...photo.php?fbid=12&set=a" gives "12".
                        String storyFbidValue = extractQueryParam(urlFinish, "story_fbid");
                        String fbidValue = extractQueryParam(url, "fbid");

                        if (storyFbidValue != null && fbidValue != null) {

                            // setPhotoFromPost also holds the ids that downloadPhotoFromPost
                            // records, so a photo already reached through a media set is refused
                            // here too.
                            if (setPhotoFromPost.contains(fbidValue)) {
                                Toast.makeText(PostPhototDownloadActivity.this, "Already download this post", Toast.LENGTH_SHORT).show();
                            } else {
                                AdUtils.loadAndShowInterstitialAd(PostPhototDownloadActivity.this, new AdClosedCallback(PostPhototDownloadActivity.this));

                                Toast.makeText(PostPhototDownloadActivity.this, "Start downloading", Toast.LENGTH_SHORT).show();
                                submitTask(new PostLinkRunnable(PostPhototDownloadActivity.this, fbidValue, storyFbidValue));
                            }
                        } else {
                            Toast.makeText(PostPhototDownloadActivity.this, "Please open an image of a post", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(PostPhototDownloadActivity.this, "Please open an image of a post", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                Toast.makeText(PostPhototDownloadActivity.this, "Please copy and paste url of a post first", Toast.LENGTH_SHORT).show();
            }
            return true;
        }

        // Up first steps back through WebView history and leaves the activity only when no history
        // remains. The call still falls through to super.
        if (itemId == android.R.id.home) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                super.onBackPressed();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        // Returning true below is what makes the inflated menu appear.
        menuInflater.inflate(R.menu.menu_result_download, menu);
        return true;
    }

    /**
     * activeTasks counts tasks running now. pendingTasks, raised in submitTask, counts tasks
     * submitted but not yet ended. The finally block keeps both counts balanced when a task
     * throws, and the exception still propagates.
     */
    public static void runTracked(PostPhototDownloadActivity listActivity, Runnable task) {
        listActivity.activeTasks.incrementAndGet();
        try {
            task.run();
        } finally {
            listActivity.activeTasks.decrementAndGet();
            listActivity.pendingTasks.decrementAndGet();
        }
    }

    /**
     * Returns the value of the first matching query pair, or null. Example: "a?fbid=12&set=x" with
     * "fbid" gives "12". Only the text between the first and second '?' is searched. Pairs with no
     * value or a second '=' are skipped. A fragment stays attached, so "?fbid=12#t" gives "12#t".
     * A null url throws inside the try and yields null.
     */
    public static String extractQueryParam(String url, String paramName) {
        try {
            String[] parts = url.split("\\?");
            if (parts.length > 1) {
                String[] queryParams = parts[1].split("&");
                for (String param : queryParams) {
                    String[] keyValue = param.split("=");
                    if (keyValue.length == 2 && keyValue[0].equals(paramName)) {
                        return keyValue[1];
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static boolean isWebUrl(String text) {
        String scheme = Uri.parse(text.trim()).getScheme();
        return "https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme);
    }

    /**
     * Returns null until onCreate has fetched the clipboard service.
     */
    public static ClipboardManager getClipboard(PostPhototDownloadActivity postPhototDownloadActivity) {
        return postPhototDownloadActivity.clipboard;
    }

    /**
     * Fetches one photo of a media set by nodeId and follows the set's next photo by calling
     * itself. It finishes with exactly one completion toast per walk: the deepest call reports,
     * because each caller that recursed skips its own report.
     */
    public final void downloadPhotoFromPost(String nodeId, String token) {
        if (isDebug) {
            Log.d("PostDownload", "downloadPhotoFromPost: node " + nodeId + " token " + token);
        }

        // Browser-like headers for a same-origin request; the session cookie from Functions
        // identifies the user.
        Map<String, String> headers = new HashMap<>();
        headers.put("accept", "*/*");
        headers.put("accept-language", "en-US,en;q=0.9");
        headers.put("content-type", "application/x-www-form-urlencoded");
        headers.put("origin", "https://www.facebook.com");
        headers.put("referer", "https://www.facebook.com/photo/?fbid=1000000000000001&set=pcb.1000000000000002");
        headers.put("sec-fetch-dest", "empty");
        headers.put("priority", "u=1, i");
        headers.put("sec-fetch-mode", "cors");
        headers.put("sec-fetch-site", "same-origin");
        headers.put("viewport-width", "1496");
        headers.put("x-fb-friendly-name", "CometPhotoRootContentQuery");
        headers.put("user-agent", functions.ua);
        headers.put("cookie", functions.getCookie());

        Map<String, String> dataPost = new HashMap<>();
        // av is the logged-in user's id, paired with the dtsg read in onCreate.
        dataPost.put("av", functions.getUserInfo().c_user);
        dataPost.put("fb_dtsg", dtsg);

        // replace swaps the placeholders with no JSON escaping. The base64 token holds no quote or
        // backslash, so its part of the JSON stays valid.
        String defaultVariables = "{\"feedbackSource\":65,\"feedLocation\":\"COMET_MEDIA_VIEWER\",\"focusCommentID\":null,\"nodeID\":\"NODEID\",\"privacySelectorRenderLocation\":\"COMET_MEDIA_VIEWER\",\"renderLocation\":\"permalink\",\"scale\":2,\"useDefaultActor\":false,\"isMediaset\":true,\"mediasetToken\":\"TOKEN\",\"useHScroll\":false,\"__relay_internal__pv__ShouldSkipMediaViewerRightRailQueryrelayprovider\":false,\"__relay_internal__pv__CometUFIShareActionMigrationrelayprovider\":true,\"__relay_internal__pv__CometUFIReactionsEnableShortNamerelayprovider\":false,\"__relay_internal__pv__CometImmersivePhotoCanUserDisable3DMotionrelayprovider\":false,\"__relay_internal__pv__CometUFIReactionEnableShortNamerelayprovider\":true,\"__relay_internal__pv__GHLShouldChangeSponsoredDataFieldNamerelayprovider\":false,\"__relay_internal__pv__IsWorkUserrelayprovider\":false}";
        defaultVariables = defaultVariables.replace("NODEID", nodeId);
        defaultVariables = defaultVariables.replace("TOKEN", token);

        dataPost.put("variables", defaultVariables);
        dataPost.put("doc_id", "8840598976003829");
        dataPost.put("fb_api_req_friendly_name", "CometPhotoRootContentQuery");
        dataPost.put("server_timestamps", "true");
        dataPost.put("fb_api_caller_class", "RelayModern");
        dataPost.put("__comet_req", "15");
        dataPost.put("__a", "1");

        // Set only when a recursive call takes over the completion report.
        boolean hasNext = false;

        try {
            Connection connection = Jsoup.connect(Consts.FB_WWW + "/api/graphql/");
            connection.userAgent(functions.ua);
            connection.data(dataPost);
            connection.headers(headers);
            connection.method(Connection.Method.POST);
            // Jsoup's execute throws on an error status or a network failure, and the catch below
            // ends the walk.
            String body = connection.execute().body();

            // The response holds one JSON object per line
            String[] lines = body.split(System.getProperty("line.separator"));
            for (String line : lines) {
                if (isDebug) {
                    Log.d("PostDownload", "handle line " + line);
                }
                if (line.contains("currMedia") || line.contains("nextMediaAfterNodeId")) {
                    // The first parse only tests the line, so an unparsable line is skipped rather
                    // than ending the walk.
                    try {
                        new JSONObject(line);
                    } catch (Exception ex) {
                        Log.d("PostDownload", "continue handle line " + line);
                        continue;
                    }
                    JSONObject jsonObject = new JSONObject(line);
                    JSONObject data = jsonObject.getJSONObject("data");
                    // Matching the key with its closing quote and colon avoids treating other text
                    // that merely mentions currMedia as the media node.
                    if (line.contains("currMedia\":")) {
                        if (isDebug) {
                            Log.d("PostDownload", "handle line currMedia " + line);
                        }
                        JSONObject node = data.getJSONObject("currMedia");
                        String type = node.getString("__typename");
                        // Only Photo nodes are saved; nodes of any other type are passed over,
                        // while the walk to the next node still runs.
                        if (type.equals("Photo")) {
                            JSONObject image = node.getJSONObject("image");
                            String id = node.getString("id");
                            String url = image.getString("uri");
                            // The id is recorded before the save is queued, so that the loop check
                            // below sees this photo when the set wraps around to it.
                            setPhotoFromPost.add(id);

                            if (isDebug) {
                                Log.d("PostDownload", "Download image " + url);
                            }
                            // Toasts must be shown on the main thread, and this method runs on
                            // whatever thread called it.
                            runOnUiThread(new SavePhotoToastRunnable(PostPhototDownloadActivity.this, id));
                            submitTask(new PostImageSaveRunnable(PostPhototDownloadActivity.this, url, token, id));
                        }
                    }

                    if (line.contains("nextMediaAfterNodeId")) {
                        String isMediaSet = data.getString("__isMediaSet");
                        // Only media set containers are followed; any other container ends the
                        // walk after this photo.
                        if (isMediaSet.equals("MediaContainerMediaSet")) {
                            JSONObject nextMediaAfterNodeId = data.getJSONObject("nextMediaAfterNodeId");
                            String nextId = nextMediaAfterNodeId.getString("id");
                            if (isDebug) {
                                Log.d("PostDownload", "nextPhoto " + nextId);
                            }
                            if (setPhotoFromPost.contains(nextId)) {
                                // Back at a photo already seen: the set is done, reported below.
                            } else {
                                // Adding the id before recursing means that a set pointing back to
                                // it stops instead of looping forever.
                                setPhotoFromPost.add(nextId);
                                // The recursive call reports completion itself, even when it fails
                                hasNext = true;
                                // Each photo adds one stack frame on the same thread, so the depth
                                // grows with the size of the set.
                                downloadPhotoFromPost(nextId, token);
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            // Any failure, whether a network error or a missing JSON key, ends the walk at this
            // photo, and the completion toast below still shows.
            if (isDebug) {
                Log.d("PostDownload", " e " + e.getMessage());
            }
        }
        if (!hasNext) {
            notifyDownloadFinished();
        }

    }

    /**
     * DownloadDoneRunnable's constructor sets isSuccess to true, so this always shows the done
     * message.
     */
    public final void notifyDownloadFinished() {
        runOnUiThread(new DownloadDoneRunnable(PostPhototDownloadActivity.this));
    }

    /**
     * At most four queued tasks run at once; onDestroy shuts the pool down.
     */
    private ExecutorService executorService = Executors.newFixedThreadPool(4);
    private final AtomicInteger activeTasks = new AtomicInteger(0);
    private final AtomicInteger pendingTasks = new AtomicInteger(0);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean isStopped = false;

    /**
     * pendingTasks is raised before submitting and lowered again by runTracked when the task ends.
     * While isStopped is true, the task is only logged.
     */
    public final void submitTask(Runnable task) {
        if (!isStopped) {
            pendingTasks.incrementAndGet();
            try {
                executorService.submit(new QueuedTask(PostPhototDownloadActivity.this, task, 1));
            } catch (Exception ex) {
                // submit throws RejectedExecutionException once onDestroy has shut the pool down,
                // so the count taken above is given back.
                pendingTasks.decrementAndGet();
                Log.d("PostDownloadTask", "submitTask ex " + ex.getMessage());
            }
        } else {
            Log.d("PostDownloadTask", "ex service stopped");
        }
    }

}
