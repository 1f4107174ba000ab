/*
 * Hosts a WebView where the user browses to an album or a story, and a download button that reads
 * the page URL to decide what to fetch. A URL with an "a." album number opens a grid dialog that
 * fetchAlbumGridPage or fetchCollectionGridPage fills page by page on plain threads, with
 * cursorFetchImg holding the next page cursor between scrolls. "Download all" runs fetchPhotoList,
 * which queues one getPhotoUrlLargestById task per photo; each of those queues a
 * downloadImageFromUrl task, which saves the file through Glide. Every task goes through
 * submitTask onto a four-thread pool, and the pendingTasks and activeTasks counters decide when
 * the loading dialog can close. A polling thread injects JavaScript every 100 ms so that
 * WebAppInterface can record the story image on screen in urlFeature.
 */
package com.example.myapplication;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.example.myapplication.download.ImageAdapter;
import com.example.myapplication.download.ImageItem;
import com.example.myapplication.download.CursorCallback;
import com.google.android.gms.ads.MobileAds;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.helper.Validate;
import org.jsoup.internal.StringUtil;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.parser.Parser;
import org.jsoup.select.Collector;
import org.jsoup.select.Evaluator;

import org.json.JSONArray;
import org.json.JSONObject;

import org.jsoup.select.QueryParser;

/**
 * State here is shared by the UI thread, the pool workers, the grid-page threads and the polling
 * thread.
 */
public class AlbumDownloadActivity extends AppCompatActivity {
    public Functions functions;
    public WebView web;
    public TextView tvLog;
    /**
     * Runs every task passed to submitTask. Stop shuts it down and the next download press
     * replaces it with a new pool, so the field is reassigned and can't be final.
     */
    private ExecutorService executorService = Executors.newFixedThreadPool(4);
    /**
     * Set by the stop button and cleared by the next download press; while it is true, submitTask
     * drops new work instead of queueing it.
     */
    private boolean isStopped = false;  // flag to stop the download
    public Prefs prefs;
    /**
     * Gates verbose logging of response bodies here, and AlbumPhotosCallback reads it through its
     * owner reference.
     */
    public  boolean isDebug =true;
    private HashSet<String> setPhotoFromPost = new HashSet<>();
    public Button btnDownload;
    public AppCompatEditText textProfile;
    private HashSet<String> setUrl = new HashSet<>();
    private static final int REQUEST_CODE_STORAGE_PERMISSION = 100;
    public static final int CODE = 0;
    /**
     * Read once in onCreate. getPhotoUrlLargestById sends this copy, while the other request
     * builders ask functions for a fresh value on every request.
     */
    public String dtsg ;
    /**
     * Runs startPolling; its loop ends only after onDestroy clears isThreadRunning.
     */
    public Thread runningThread;
    /**
     * Source of the story image currently shown, set and cleared by WebAppInterface. When the URL
     * has no album number, a non-null value makes the download press save this image into the
     * "story" folder.
     */
    public String urlFeature =null;
    /**
     * Raw JSON of the last graph photo page, written by AlbumPhotosCallback and loadMorePhotos and
     * reset when a "?vanity" album dialog opens.
     */
    public String photoAlbumInGraph= null;
    /**
     * Loop condition of startPolling; onDestroy sets it to false.
     */
    private boolean isThreadRunning= true;
    /**
     * Counts tasks whose body is running inside runTask right now.
     */
    private final AtomicInteger activeTasks = new AtomicInteger(0);
    /**
     * Counts tasks submitted and not yet finished: raised in submitTask before queueing and
     * lowered when runTask ends, so it is never below activeTasks while work is live.
     */
    private final AtomicInteger pendingTasks = new AtomicInteger(0);
    /**
     * Main-looper handler that puts grid updates, delayed completion checks and the polling
     * JavaScript onto the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Next grid page cursor: null before the first page arrives or while a request is in flight,
     * empty when the server reports no further page, and otherwise the end cursor that the scroll
     * listener sends with the next request.
     */
    public String cursorFetchImg =null;
    /**
     * Created the first time showLoading runs on the UI thread, then reused by later calls.
     */
    public LoadingDialog loadingDialog;

    /**
     * Every pool task passes through here. The loader is shown, the task runs on the worker, and
     * the finally block lowers both counters even when the task throws. The completion check runs
     * 3 s later. Example: one submitted task makes pending 1; it starts, so active is 1; when it
     * ends, both are 0 and the loader hides after 3 s. If the task queued a child before ending,
     * pending stays 1, this check does nothing, and the child's own check hides the loader later.
     */
    private void runTask(Runnable task) {
        activeTasks.incrementAndGet();
        try {
            runOnUiThread(this::showLoading);
            task.run();
        } finally {
            activeTasks.decrementAndGet();
            pendingTasks.decrementAndGet();
            // Kiểm tra lại sau 3 giây
            handler.postDelayed(this::checkAllDone, 3000);
        }
    }
    /**
     * The loader hides only when nothing is queued or running. The Glide save started by
     * downloadImageFromUrl finishes outside the pool, so it isn't counted here.
     */
    private void checkAllDone() {
        if (pendingTasks.get() == 0 && activeTasks.get() == 0) {
            // Tất cả task đã xong
            runOnUiThread(() -> {
                // Gọi hàm ẩn loading dialog
                hideLoading();
            });
        }
    }


    /**
     * Requests storage permission, shows the first-run guide, wires the download and stop buttons,
     * starts the polling thread, sets up the WebView and loads the start page.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_down_album);
         prefs = new Prefs(this);

        web = findViewById(R.id.webview);
        WebSettings webSettings = web.getSettings();
        // JavaScript must be on for the javascript: URLs that the polling thread loads.
        webSettings.setJavaScriptEnabled(true);

        int permission;
        // The permission asked for depends on the API level: images and video from API 33, read
        // storage from API 29, and write plus read below that. A denial only produces a toast in
        // onRequestPermissionsResult, and the download button stays usable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13
            permission = ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.READ_MEDIA_IMAGES
            );
            if (permission != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_VIDEO) != PackageManager.PERMISSION_GRANTED) {
                // Quyền chưa cấp, yêu cầu quyền
                ActivityCompat.requestPermissions(
                        this,
                        new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO},
                        REQUEST_CODE_STORAGE_PERMISSION
                );
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Android 10–12 (dùng scoped storage)
            permission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(
                        this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        REQUEST_CODE_STORAGE_PERMISSION
                );
            }
        } else {
            // Android 9 trở xuống
            permission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(
                        this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                        REQUEST_CODE_STORAGE_PERMISSION
                );
            }
        }
        // The guide appears on each start until the user unticks the box. It isn't cancelable, so
        // Close is the only way out, and Close stores the box state.
        if (prefs.getBoolean("IS_SHOW_DL_GUIDE", true)) {
            // Hướng dẫn sử dụng
            Dialog guideDialog = new Dialog(this);
            guideDialog.setContentView(R.layout.dialog_tutorial);
            guideDialog.getWindow().setLayout(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT
            );
            guideDialog.setCancelable(false);
            guideDialog.getWindow().getAttributes().windowAnimations = R.style.animation;
            guideDialog.show();
            CheckBox cboxAlwaysShowGuide = guideDialog.findViewById(R.id.cboxAlwaysShowGuide);
            cboxAlwaysShowGuide.setChecked(prefs.getBoolean("IS_SHOW_DL_GUIDE", true));
            Button btnClose = guideDialog.findViewById(R.id.btnClose);
            btnClose.setOnClickListener(v -> {
                prefs.setBoolean("IS_SHOW_DL_GUIDE", cboxAlwaysShowGuide.isChecked());
                guideDialog.dismiss();
            });
        }
        // functions supplies the cookie, user agent, user info and session token that every
        // GraphQL request below sends.
        functions = new Functions(this);
        dtsg =functions.getDtsg();

        btnDownload = findViewById(R.id.btnDownload);
        Button btnStop = findViewById(R.id.btnStop);
          tvLog = findViewById(R.id.tvLog);
        //ads
        MobileAds.initialize(this, initializationStatus -> {
        });
        //Click stop
        btnStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // shutdownNow drops queued tasks and interrupts running ones. Because isStopped is
                // set, submitTask ignores new tasks until the next download press.
                isStopped = true;
                executorService.shutdownNow();
                tvLog.setText("Download Complete");
                showAd();
            }
        });

        btnDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A shut-down pool rejects tasks, so the first press after stop clears the flag
                // and builds a new four-thread pool before anything is submitted.
                if (isStopped) {
                    isStopped = false;
                    executorService = Executors.newFixedThreadPool(4);
                }
                String url= web.getUrl();
                Log.d("binhdt1234", "url "+ url);
                String number =  null;
                // The album number is the digits right after "a."; for example
                // ".../media/set/?set=a.12345&type=3" gives "12345". If no number is found, the
                // press falls back to the story image or to a prompt.
                Pattern pattern = Pattern.compile("a\\.(\\d+)");
                Matcher matcher = pattern.matcher(url);
                if (matcher.find()) {
                    number = matcher.group(1);
                    Log.d("bindt1234", "number " + number);
                }
                if(number != null){
                    String  finalNumber = number;
                    // Dispatch on URL shape: "?vanity" opens the album grid keyed by the plain
                    // number, "?fbid" is refused, a URL that isValidUrl accepts opens the
                    // collection choice, and anything else gets a prompt.
                    if(url.contains("?vanity")){
                        // get all list photo
                        photoAlbumInGraph = null;
                        cursorFetchImg = null;
                        // Tạo một Dialog
                        Dialog dialog = new Dialog(AlbumDownloadActivity.this);
                        dialog.setContentView(R.layout.popup_layout); // Gắn layout tùy chỉnh cho Dialog

                        // Kích thước của Dialog
                        Window window = dialog.getWindow();
                        window.setLayout(
                                WindowManager.LayoutParams.MATCH_PARENT, // Chiều rộng = toàn màn hình
                                WindowManager.LayoutParams.WRAP_CONTENT // Chiều cao = tự động
                        );

                        Button btnDownloadAll = dialog.findViewById(R.id.btnDownloadAll);
                        Button btnDownloadSelection = dialog.findViewById(R.id.btnDownloadSelection);
                        RecyclerView recyclerView = dialog.findViewById(R.id.recyclerViewImages);
                        ArrayList<ImageItem> imageList = new ArrayList<>();
                        ImageAdapter adapter = new ImageAdapter(AlbumDownloadActivity.this, imageList);
                        recyclerView.setLayoutManager(new GridLayoutManager(AlbumDownloadActivity.this, 3));
                        recyclerView.setAdapter(adapter);
                        // fetchAlbumGridPage invokes the callback through the main handler, so the
                        // cursor is always written on the UI thread.
                        CursorCallback callback = (cursor) ->{
                            cursorFetchImg = cursor;
                        };

                        // Network calls aren't allowed on the main thread on Android, so the first
                        // page loads on its own thread.
                        new Thread(() ->
                                fetchAlbumGridPage(null, finalNumber, imageList, adapter, callback)).start();
                        // The next page loads only when the grid can't scroll down any further and
                        // a non-empty cursor is stored; an empty cursor marks the last page.
                        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                            @Override
                            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                                // Kiểm tra cuộn xuống cuối
                                if (!recyclerView.canScrollVertically(1)
                                        && cursorFetchImg != null && !cursorFetchImg.isEmpty()) {
                                    // The cursor is copied into a local before the field is
                                    // cleared, because the thread below needs the value.
                                    String cursor = cursorFetchImg;
                                    cursorFetchImg = null; // asked for: no second request until its page comes
                                    CursorCallback nextPageCallback = (nextCursor) ->{
                                        cursorFetchImg = nextCursor;
                                        if(isDebug) Log.d("binhdt1234", " cursorFetchrecusr "+ nextCursor);
                                    };
                                    new Thread(() ->
                                            fetchAlbumGridPage(cursor, finalNumber, imageList, adapter, nextPageCallback)).start();
                                }
                            }
                        });


                        // Xử lý sự kiện cho nút 1
                        btnDownloadAll.setOnClickListener(v -> {
                            // Download all ignores the grid's check marks and lists the whole
                            // album again from its first page, using the plain album number.
                            dialog.dismiss();
                            submitTask(() -> fetchPhotoList(finalNumber, null));
                        });
                        btnDownloadSelection.setOnClickListener(v -> {
                            // The loader is shown at the click, so the checkAllDone call at the
                            // end must clear it when no task was queued.
                            showLoading();
                            dialog.dismiss();
                            showAd();
                            if (imageList != null && !imageList.isEmpty()) {
                                showLoading();
                                boolean isHaveImgCheck = false;
                                for (ImageItem x : imageList) {
                                    if(x.isChecked())
                                    {
                                        isHaveImgCheck =true;
                                        // An item with a known large URL is saved directly.
                                        // Otherwise its id is resolved first. Either way, files
                                        // land in a folder named after the album number.
                                        if(x.getImageUrlLarge()!= null)
                                        {
                                            submitTask(()-> saveImage(x, finalNumber));
                                        }
                                        else{
                                            submitTask(()-> getPhotoUrlLargestById(finalNumber, x.getPhotoId()));
                                        }

                                    }
                                }
                                // The list had items but none were ticked, so nothing was queued.
                                if(!isHaveImgCheck){
                                    Toast.makeText(AlbumDownloadActivity.this, "No photo to download", Toast.LENGTH_SHORT).show();
                                    showNoPhotos();
                                }
                            }
                            else{
                                Toast.makeText(AlbumDownloadActivity.this, "No photo to download", Toast.LENGTH_SHORT).show();
                            }
                            checkAllDone(); // the loader goes when nothing was submitted
                        });
                        // Hiển thị Dialog
                        dialog.show();
                    }
                    else if(url.contains("?fbid")) {
                        Toast.makeText(AlbumDownloadActivity.this, "Cannot download this album"+url, Toast.LENGTH_SHORT).show();
                    }
                    else if(isValidUrl(url)){
                        // select option - xxx's album
                        String[] options = {"Photos of XXXX", "XXXX's Photos"  };
                        // A one-element array lets the choice listener write the selection, since
                        // a lambda can capture only effectively final locals.
                        int[] selectedOption = {0};

                        AlertDialog.Builder builder = new AlertDialog.Builder(AlbumDownloadActivity.this);
                        builder.setTitle("Download album");
                        builder.setSingleChoiceItems(options, selectedOption[0],
                        (dialogInterface, which) -> {
                            selectedOption[0] = which;
                        });
                        builder.setNegativeButton("Cancel",
                        (dialogInterface, which) -> {
                            dialogInterface.dismiss();
                        });
                        builder.setPositiveButton("Download",
                        (dialogInterface, which) -> {
                            // Xử lý khi người dùng xác nhận lựa chọn
                            String selected = options[selectedOption[0]];
                            // The choice is made by the option text's prefix, so renaming the
                            // options changes which suffix is sent.
                            String photo_album =  selected.startsWith("Photos") ? ":2305272732:4" :":2305272732:5" ;
                            // For album number 12345 and the first option, the plain set id is
                            // "app_collection:12345:2305272732:4".
                            String setID= "app_collection:"+finalNumber+ photo_album;
                            byte[] encodedBytes = Base64.encode(setID.getBytes(),Base64.DEFAULT);
                            // Base64.DEFAULT wraps lines and ends with a newline, so every "\n" is
                            // removed before the id goes into the JSON variables.
                            String encoded = new String(encodedBytes).replaceAll("\n","");

                            Toast.makeText(AlbumDownloadActivity.this, "Selected: " + selected, Toast.LENGTH_SHORT).show();
                            // Clearing the cursor keeps a value from an earlier dialog from firing
                            // a fetch before this grid's first page arrives.
                            cursorFetchImg = null;
// Tạo một Dialog
                            Dialog dialog = new Dialog(AlbumDownloadActivity.this);
                            dialog.setContentView(R.layout.popup_layout); // Gắn layout tùy chỉnh cho Dialog

// Kích thước của Dialog
                            Window window = dialog.getWindow();
                            window.setLayout(
                                    WindowManager.LayoutParams.MATCH_PARENT, // Chiều rộng = toàn màn hình
                                    WindowManager.LayoutParams.WRAP_CONTENT // Chiều cao = tự động
                            );

        // Initialize UI components
        RecyclerView recyclerView = dialog.findViewById(R.id.recyclerViewImages);
        Button btnDownloadAll = dialog.findViewById(R.id.btnDownloadAll);
        Button btnDownloadSelection = dialog.findViewById(R.id.btnDownloadSelection);

        // Set up RecyclerView
        ArrayList<ImageItem> imageList = new ArrayList<>();
        ImageAdapter adapter = new ImageAdapter(AlbumDownloadActivity.this, imageList);
        recyclerView.setLayoutManager(new GridLayoutManager(AlbumDownloadActivity.this, 3));
        recyclerView.setAdapter(adapter);

        // Fetch data
                            CursorCallback callback = (cursor) ->{
                                cursorFetchImg = cursor;
                            };
        // Collection grids send the encoded set id, while album grids send the plain number.
        new Thread(() ->
                fetchCollectionGridPage(null, encoded, imageList, adapter, callback)).start();
                            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                                @Override
                                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                                    if (!recyclerView.canScrollVertically(1)
                                            && cursorFetchImg != null && !cursorFetchImg.isEmpty()) { // Kiểm tra cuộn xuống cuối
                                            String cursor = cursorFetchImg;
                                            cursorFetchImg = null; // asked for: no second request until its page comes
                                            CursorCallback nextPageCallback = (nextCursor)->{
                                                cursorFetchImg = nextCursor;
                                            };
                                            new Thread(() ->
                                                    fetchCollectionGridPage(cursor, encoded, imageList, adapter, nextPageCallback)).start();
                                        }
                                }
                            });

        // Download all images
        btnDownloadAll.setOnClickListener(v -> {
            dialog.dismiss();
            // fetchPhotoList and getPhotoUrlLargestById carry the encoded id forward, so downloads
            // land in a folder named after it.
            submitTask(() -> fetchPhotoList(encoded, null));
        });

        // Download selected images
        btnDownloadSelection.setOnClickListener(v -> {
            boolean isHaveImgCheck = false;
            showLoading();
            dialog.dismiss();
            showAd();
            if (imageList != null && !imageList.isEmpty()) {
                showLoading();
                for (ImageItem x : imageList) {
                    if(x.isChecked()){
                        isHaveImgCheck = true;
                        // Unlike the album dialog, every ticked item here is first resolved by
                        // photo id, even if it already holds a large URL.
                        submitTask(()-> getPhotoUrlLargestById(encoded, x.getPhotoId()));
                    }
                }
                if(!isHaveImgCheck){
                    Toast.makeText(AlbumDownloadActivity.this, "No photo to download", Toast.LENGTH_SHORT).show();
                    showNoPhotos();
                }
            }
            else{
                Toast.makeText(AlbumDownloadActivity.this, "No photo to download", Toast.LENGTH_SHORT).show();
            }
            // As in the album dialog, this clears the loader when nothing was submitted.
            checkAllDone(); // the loader goes when nothing was submitted
        });

        // Show the dialog
                            dialog.show();
                        });
                        builder.show();
                    }
                    else{
                        // The URL has an album number but matches none of the handled shapes.
                        Toast.makeText(AlbumDownloadActivity.this, "Please browse and scroll some photos in a album", Toast.LENGTH_SHORT).show();
                    }
                }
                else if(urlFeature != null){
                    // No album number is in the URL, but the polling thread has seen a story
                    // image, so that image is saved into the "story" folder.
                    showAd();
                    submitTask(()->{
                        downloadImageFromUrl(urlFeature, "story");
                    });
                }
                else{
                    Toast.makeText(AlbumDownloadActivity.this, "Please navigate to an album or view a story/ highlight", Toast.LENGTH_SHORT).show();
                }
            }
        });

// Bắt đầu kiểm tra trạng thái tải trang trong một luồng riêng
         runningThread = new Thread(() -> startPolling(this, web));
        runningThread.start();
        textProfile = findViewById(R.id.textProfile);
        Button btnGo = findViewById(R.id.btnGo);
        Button btnClear = findViewById(R.id.btnClear);

        // Prefills the address box with the base URL, so Go loads whatever path the user types
        // after it.
        textProfile.setText(Consts.FB_M + "/");

        btnGo.setOnClickListener(v -> {
            web.loadUrl(textProfile.getText().toString());
        });
        btnClear.setOnClickListener(v -> {
            textProfile.setText("");
        });

        // setup webview
        WebSettings settings = web.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);

        web.addJavascriptInterface(new WebAppInterface(), "Android");
        // Every navigation is handled here, and the method always returns true, so the WebView
        // never loads a URL by itself.
        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                Log.d("binhdt1234", "URL: " + url);  // Log all URLs being loaded

                // Handle custom intent URL
                if (url.startsWith("intent://")) {
                    // Convert the intent:// URL to https:// and load it
                    url = url.replace("intent://", "https://");
                    // Remove any trailing parts starting at ";end"
                    int intentIndex = url.indexOf(";end");
                    if (intentIndex != -1) {
                        url = url.substring(0, intentIndex);
                    }
                    view.loadUrl(url);
                    return true;
                }

                // Handle regular URLs and allow them to load in WebView
                if (url.startsWith("https://") || url.startsWith("http://")) {
                    // Allow the normal loading of the URL in the WebView
                    view.loadUrl(url);
                    return true; // loaded just above: WebView doesn't load it a second time
                }

                // Block other URL schemes
                return true;
            }
        });

        // show BaseUrl
        web.loadUrl(Consts.FB_M);
    }
    /**
     * shutdown lets queued tasks run to completion, unlike the stop button's shutdownNow. The
     * polling loop ends after its current sleep once the flag is cleared.
     */
    @Override
    protected void onDestroy(){
        super.onDestroy();
        if(!executorService.isShutdown())
            executorService.shutdown();
        isThreadRunning= false;
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_STORAGE_PERMISSION) {
            // Only the first requested permission is checked, and the result is shown as a toast
            // and nothing more.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "Permission granted", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "Permission denied", Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * The task is counted before it is queued, so checkAllDone can't see zero between queueing and
     * start. If the pool rejects it, for instance after shutdownNow, the count is undone. While
     * stopped, the task is dropped without being counted.
     */
    private void submitTask(Runnable task) {
        if (!isStopped) {  // Check if stopped before submitting new tasks
            pendingTasks.incrementAndGet();
            try {
                executorService.submit(()-> runTask(task));
            } catch (Exception ex) {
                pendingTasks.decrementAndGet();
                Log.d("bindt1234", "submitTask ex " + ex.getMessage());
            }

        } else {
            Log.d("bindt1234", "ex service stopped");
        }
    }

    /** Queues one download on the screen's pool, as every other task of the screen. */
    void enqueueDownload(Runnable task) {
        // Going through submitTask means the download is dropped while stopped and counted toward
        // the loader otherwise.
        submitTask(task);
    }

    /** Fetches the album's graph photos after cursor and downloads them as DownloadRunnable case 0 does; a null cursor ends the album. */
    void loadMorePhotos(String album, String cursor) {
        if (cursor == null) return;
        submitTask(() -> {
            try {
                // The page body replaces photoAlbumInGraph, then DownloadRunnable runs inline on
                // this same worker thread, not as a separate task. An IOException is only logged,
                // so the album ends there.
                photoAlbumInGraph = Jsoup.connect(Consts.FB_GRAPH + "/" + album + "/photos").data("fields", "id,largest_image")
                        .data("after", cursor).data("access_token", prefs.getToken()).ignoreContentType(true).execute().body();
                new DownloadRunnable(this, album, 0).run();
            } catch (IOException e) {
                Log.d("binhdt1234", "photos " + e.getMessage());
            }
        });
    }

    /**
     * Posted to the UI thread, so worker threads can call it.
     */
    private void showNoPhotos() {
        runOnUiThread(() ->
        {
            Toast.makeText(this, "No Photo", Toast.LENGTH_SHORT).show();
        });
    }

    /**
     * Safe to call from any thread: the dialog is created and shown on the UI thread, and showing
     * it again while it is visible is harmless.
     */
    private void showLoading() {
        runOnUiThread(() -> {
            if (loadingDialog == null) loadingDialog = new LoadingDialog(this);
            loadingDialog.show();
        });
    }
    /**
     * Runs on the caller's thread; checkAllDone calls it through runOnUiThread.
     */
    private void hideLoading() {
        loadingDialog.hide();
    }
    @Override
    public void onBackPressed() {
        // Back walks the WebView history before it leaves the screen.
        if(web.canGoBack()){
            web.goBack();
        }
        else super.onBackPressed();
    }
    //ads
    private void showAd() {
        // The close callback is empty, so the download flow never waits for the ad.
        AdUtils.loadAndShowInterstitialAd(this, new AppInterfaces.InterstitialAdCallback() {
            @Override
            public void onAdClosed() {
                // Xử lý khi quảng cáo đóng lại.
            }
        });
    }
    /**
     * Pages through the album grid with GraphQL and collects photo ids, then queues one
     * getPhotoUrlLargestById task per id. Each request asks for 14 photos, so an album of 30 takes
     * three requests (14, 14 and 2) and yields 30 tasks. Paging stops when has_next_page is false
     * or when any request or parse step throws; ids from pages already read are still downloaded.
     */
    private void fetchPhotoList(String albumId, String cursor)  {
        String postVariables = null;
        // With a null cursor, the first variables send a JSON null cursor. A non-null starting
        // cursor skips this and begins from that cursor.
        if (cursor == null) {
            // get 14 photo firstime
            postVariables = "{\"count\":14,\"scale\":2,\"cursor\":null,\"id\":\""+albumId+"\",\"__relay_internal__pv__CometUFIReactionEnableShortNamerelayprovider\":true}";
        }
        ArrayList<String> photo_ids = new ArrayList<>();
        int total_photo = 0;
        OUTER_LOOP:
        while (cursor !=null || postVariables != null){
            Log.d("binhdt1234"," myCursor"+ cursor);

            showLoading();
            // A fresh session token is read for every page, which shadows the dtsg field.
            String dtsg = functions.getDtsg();
            HashMap<String, String> requestHeaders = new HashMap<>();
            requestHeaders.put("accept", "*/*");
            requestHeaders.put("accept-language", "en-US,en;q=0.9");
            requestHeaders.put("content-type", "application/x-www-form-urlencoded");
            requestHeaders.put("origin", "https://www.facebook.com");
            requestHeaders.put("referer", "https://www.facebook.com/friends/list");
            requestHeaders.put("sec-fetch-dest", "empty");
            requestHeaders.put("sec-fetch-mode", "cors");
            requestHeaders.put("sec-fetch-site", "same-origin");
            requestHeaders.put("viewport-width", "1496");
            requestHeaders.put("fb_api_req_friendly_name", "ProfileCometLegacyAlbumGridViewPaginationQuery");
            requestHeaders.put("user-agent", functions.ua);
            requestHeaders.put("cookie", functions.getCookie());


            HashMap<String, String> requestBody = new HashMap<>();
            // av is the account id taken from the logged-in user's info.
            requestBody.put("av", functions.getUserInfo().c_user);
            requestBody.put("fb_dtsg", dtsg);
            // Variables are cleared after each page that has more, so the next pass rebuilds them
            // around the new end_cursor.
            if(postVariables == null){
                postVariables = "{\"scale\": 2, \"count\": 14, \"id\":\""+albumId+"\", \"cursor\":\""+cursor+"\",\"__relay_internal__pv__CometUFIReactionEnableShortNamerelayprovider\":true}";
            }
            requestBody.put("variables", postVariables);
            requestBody.put("doc_id", "5520045484790315");
            requestBody.put("server_timestamps", "true");
            requestBody.put("fb_api_caller_class", "RelayModern");

            Log.i("dtsg", dtsg);
            try {
                Connection connection = Jsoup.connect(Consts.FB_WWW + "/api/graphql/");
                connection.userAgent(functions.ua);
                connection.data(requestBody);
                connection.headers(requestHeaders);
                connection.method(Connection.Method.POST);
                String html = connection.execute().body();
                if(isDebug) Log.d("bindt1234", "album " + html);

                JSONObject jsonResponse = new JSONObject(html);
                JSONObject dataArrayResult = jsonResponse.getJSONObject("data");
                JSONObject nodeModel = dataArrayResult.getJSONObject("node");
                JSONObject albumPhotos = nodeModel.getJSONObject("grid_media");
                JSONObject page_info = albumPhotos.getJSONObject("page_info");
                JSONArray photoArr = albumPhotos.getJSONArray("edges");
                int count =0;
                while(count< photoArr.length()){
                    JSONObject photo = photoArr.getJSONObject(count).getJSONObject("node");
                    String id = photo.getString("id");
                    total_photo +=1;
                    count +=1;
                    photo_ids.add(id);
                }
                // A further page jumps back to the loop head. A last page, or a caught exception,
                // falls through to the break below.
                if(page_info.getBoolean("has_next_page")){
                    postVariables = null;
                    cursor = page_info.getString("end_cursor");
                    continue OUTER_LOOP;
                }
            }catch (Exception e){
                Log.d("binhdt1234", " e "+ e.getMessage());
            }
            break;
        }
        Log.d("binhdt1234", " photo list "+ Arrays.deepToString(photo_ids.toArray()));
        // A toast when the first page failed or the album is empty.
        if(total_photo == 0) showNoPhotos();
        // Each id becomes its own pool task, so at most four lookups run at once.
        for (String x : photo_ids){
            submitTask(()-> getPhotoUrlLargestById(albumId, x));
        }
    }


    /**
     * Looks up one photo in a media-viewer query, with the mediaset token "a." plus albumId, reads
     * data.currMedia.image.uri and queues its download into a folder named albumId. When called
     * from the collection dialog, albumId is the encoded set id. Any failure is logged and that
     * photo is skipped.
     */
    private void getPhotoUrlLargestById(String albumId, String photoId)  {
        Log.d("binhdt1234", " albumId " + albumId + " photoId " + photoId);
        showLoading();
        HashMap<String, String> requestHeaders = new HashMap<>();
        requestHeaders.put("accept", "*/*");
        requestHeaders.put("accept-language", "en-US,en;q=0.9");
        requestHeaders.put("content-type", "application/x-www-form-urlencoded");
        requestHeaders.put("origin", "https://www.facebook.com");
        requestHeaders.put("referer", "https://www.facebook.com/friends/list");
        requestHeaders.put("sec-fetch-dest", "empty");
        requestHeaders.put("sec-fetch-mode", "cors");
        requestHeaders.put("sec-fetch-site", "same-origin");
        requestHeaders.put("viewport-width", "1496");
        requestHeaders.put("fb_api_req_friendly_name", "CometPhotoRootContentQuery");
        requestHeaders.put("user-agent", functions.ua);
        requestHeaders.put("cookie", functions.getCookie());

        HashMap<String, String> requestBody = new HashMap<>();
        requestBody.put("av", functions.getUserInfo().c_user);
        // Uses the token stored in onCreate, not a fresh one as the other requests do.
        requestBody.put("fb_dtsg", dtsg);
        requestBody.put("variables", " {\"feedbackSource\":65,\"feedLocation\":\"COMET_MEDIA_VIEWER\",\"focusCommentID\":null,\"nodeID\":\""
                + photoId
                + "\",\"privacySelectorRenderLocation\":\"COMET_MEDIA_VIEWER\",\"renderLocation\":\"permalink\",\"scale\":2,\"useDefaultActor\":false,\"isMediaset\":true,\"mediasetToken\":\""
                + "a." + albumId
                + "\",\"useHScroll\":false,\"__relay_internal__pv__ShouldSkipMediaViewerRightRailQueryrelayprovider\":false,\"__relay_internal__pv__CometUFIShareActionMigrationrelayprovider\":true,\"__relay_internal__pv__CometUFIReactionsEnableShortNamerelayprovider\":false,\"__relay_internal__pv__CometImmersivePhotoCanUserDisable3DMotionrelayprovider\":false,\"__relay_internal__pv__CometUFIReactionEnableShortNamerelayprovider\":true,\"__relay_internal__pv__GHLShouldChangeSponsoredDataFieldNamerelayprovider\":true}");
        requestBody.put("doc_id", "7871023289664182");
        requestBody.put("server_timestamps", "true");
        requestBody.put("fb_api_caller_class", "RelayModern");

        Log.i("dtsg", dtsg);
        try {
            Connection connection = Jsoup.connect(Consts.FB_WWW + "/api/graphql/");
            connection.userAgent(functions.ua);
            connection.data(requestBody);
            connection.headers(requestHeaders);
            connection.method(Connection.Method.POST);
            String html = connection.execute().body();
            JSONObject jsonResponse = new JSONObject(html);
            JSONObject imgObject = jsonResponse.getJSONObject("data").getJSONObject("currMedia").getJSONObject("image");
            String url = imgObject.getString("uri");
            if (isDebug) Log.d("bindt1234Img", "Photo Source: " + url);
            showLoading();
            // The child task is counted before this task finishes, so the loader stays up between
            // lookup and download.
            submitTask(() -> downloadImageFromUrl(url, albumId));
        } catch (Exception e){
            Log.d("binhdt1234", "photoId " + photoId + "  e " + e.getMessage());
        }
    }


    /**
     * Fetches one collection grid page: 12 items with the full first-page variables when after is
     * null, and otherwise 56 items from the given cursor. Edges are parsed off the UI thread into
     * a local list; the UI thread then appends them, refreshes the adapter and passes the next
     * cursor to callback.
     */
    private  void fetchCollectionGridPage(
            String after, String encodeId, List<ImageItem> imageList, ImageAdapter adapter, CursorCallback callback) {
        try {
            // Set headers
            String dtsg = functions.getDtsg();
            HashMap<String, String> requestHeaders = new HashMap<>();
            requestHeaders.put("accept", "*/*");
            requestHeaders.put("accept-language", "en-US,en;q=0.9");
            requestHeaders.put("content-type", "application/x-www-form-urlencoded");
            requestHeaders.put("origin", "https://www.facebook.com");
            requestHeaders.put("referer", "https://www.facebook.com/friends/list");
            requestHeaders.put("sec-fetch-dest", "empty");
            requestHeaders.put("sec-fetch-mode", "cors");
            requestHeaders.put("sec-fetch-site", "same-origin");
            requestHeaders.put("viewport-width", "1496");
            requestHeaders.put("fb_api_req_friendly_name", "ProfileCometAppCollectionGridRendererPaginationQuery");
            requestHeaders.put("user-agent", functions.ua);
            requestHeaders.put("cookie", functions.getCookie());


            HashMap<String,String> requestBody = new HashMap<>();
            requestBody.put("av", functions.getUserInfo().c_user);
            requestBody.put("fb_dtsg", dtsg);
            String query = "";
            if(after == null){
                query = "{\"afterTime\":null,\"beforeTime\":null,\"count\":12,\"cursor\":null,\"displayCommentsContextEnableComment\":null,\"displayCommentsContextEnableCommentParent\":null,\"displayCommentsContextEnableLike\":null,\"displayCommentsContextEnableReplies\":null,\"displayCommentsContextIsAdPreview\":null,\"displayCommentsContextIsAggregatedShare\":null,\"displayCommentsContextIsStorySet\":null,\"displayCommentsFeedbackContext\":null,\"feedLocation\":\"COMET_MEDIA_VIEWER\",\"feedbackSource\":8,\"focusCommentID\":null,\"privacySelectorRenderLocation\":\"COMET_MEDIA_VIEWER\",\"scale\":2,\"id\":\""+encodeId+"\",\"__relay_internal__pv__GHLUFIDisplayBylineeducationtextrelayprovider\": \"FT_ENABLE_CONTEXT\",\"__relay_internal__pv__GHLUFIDisplayBylinesubtitletypeRelayprovider\": \"CONTENT_DATE\",\"__relay_internal__pv__FBReels_deprecate_short_form_video_context_gkrelayprovider\":false,\"__relay_internal__pv__CometPixelRatiorelayprovider\":2,\"__relay_internal__pv__IsWorkUserrelayprovider\":false,\"__relay_internal__pv__IsMergQAPollsrelayprovider\":false,\"__relay_internal__pv__Conditional_nt_CwatContent_Deletionrelayprovider\":false,\"__relay_internal__pv__FBReelsDailyBudgetIncreaseNTenabledrelayprovider\":false}";
            }
            else{
                query = "{\"count\":56,\"cursor\":\""+after+"\",\"id\":\""+encodeId+"\",\"scale\":2,\"displayCommentsContextIsAdPreview\":null,\"displayCommentsContextIsAggregatedShare\":null,\"displayCommentsContextEnableComment\":null,\"displayCommentsContextIsStorySet\":null,\"__relay_internal__pv__CometUFIShareActionMigrationrelayprovider\":true,\"__relay_internal__pv__GHLShouldChangeAdIdFieldNamerelayprovider\":true,\"__relay_internal__pv__GHLShouldChangeSponsoredDataFieldNamerelayprovider\":true}";
            }
            requestBody.put("variables",query );
            requestBody.put("doc_id", "9324485387595663");
            requestBody.put("server_timestamps", "true");
            requestBody.put("fb_api_caller_class", "RelayModern");

            Log.i("dtsg", dtsg);

            Connection connection = Jsoup.connect(Consts.FB_WWW + "/api/graphql/");
            connection.userAgent(functions.ua);
            connection.data(requestBody);
            connection.headers(requestHeaders);
            connection.method(Connection.Method.POST);

            String pageSource = connection.execute().body();


            // Parse JSON response
            JSONObject json = new JSONObject(pageSource);

            JSONObject dataObject = json.getJSONObject("data");
            JSONObject mediaObject = dataObject.getJSONObject("mediaset");
            JSONObject gridObject = mediaObject.getJSONObject("media");
            JSONObject pageInfoObject = gridObject.getJSONObject("page_info");
            JSONArray edgesArray = gridObject.getJSONArray("edges");
            List<ImageItem> page = new ArrayList<>();
            for (int i = 0; i < edgesArray.length(); i++) {
                JSONObject edgeObject = edgesArray.getJSONObject(i);
                JSONObject node = edgeObject.getJSONObject("node");
                JSONObject image = node.getJSONObject("image");

                String imageUrl = image.getString("uri");
                // An edge without an id gets the id "none".
                String imageId = node.optString("id","none");

                // Log image URL
                if (isDebug) Log.d("binhdt1234", "Image" + (i + 1) + " URL: " + imageUrl);

                // Add new image
                page.add(new ImageItem(imageUrl, imageId));
            }
            // Empty cursor when there is no next page
            String endCursor = pageInfoObject.optBoolean("has_next_page") ? pageInfoObject.optString("end_cursor") : "";
            handler.post(() -> {
                imageList.addAll(page); // the grid's list changes on the UI thread only
                adapter.notifyDataSetChanged();
                callback.sendResult(endCursor);
            });

        } catch (Exception e) {
            Log.d("bindt1234", "ex" + e.getMessage());
            // For the first page, after is null, so a failed first request leaves no cursor and
            // scrolling can't start paging.
            handler.post(() -> callback.sendResult(after)); // the page can be asked for again
        }

    }

    /**
     * Same request, parsing and cursor rules as fetchCollectionGridPage, except that encodeId
     * carries the plain album number from the URL.
     */
    private  void fetchAlbumGridPage(
            String after, String encodeId, List<ImageItem> imageList,ImageAdapter adapter,CursorCallback callback) {
        try {
            // Set headers
            String dtsg = functions.getDtsg();
            HashMap<String, String> requestHeaders = new HashMap<>();
            requestHeaders.put("accept", "*/*");
            requestHeaders.put("accept-language", "en-US,en;q=0.9");
            requestHeaders.put("content-type", "application/x-www-form-urlencoded");
            requestHeaders.put("origin", "https://www.facebook.com");
            requestHeaders.put("referer", "https://www.facebook.com/friends/list");
            requestHeaders.put("sec-fetch-dest", "empty");
            requestHeaders.put("sec-fetch-mode", "cors");
            requestHeaders.put("sec-fetch-site", "same-origin");
            requestHeaders.put("viewport-width", "1496");
            requestHeaders.put("fb_api_req_friendly_name", "ProfileCometAppCollectionGridRendererPaginationQuery");
            requestHeaders.put("user-agent", functions.ua);
            requestHeaders.put("cookie", functions.getCookie());


            HashMap<String,String> requestBody = new HashMap<>();
            requestBody.put("av", functions.getUserInfo().c_user);
            requestBody.put("fb_dtsg", dtsg);
            String query = "";
            if(after == null){
                query = "{\"afterTime\":null,\"beforeTime\":null,\"count\":12,\"cursor\":null,\"displayCommentsContextEnableComment\":null,\"displayCommentsContextEnableCommentParent\":null,\"displayCommentsContextEnableLike\":null,\"displayCommentsContextEnableReplies\":null,\"displayCommentsContextIsAdPreview\":null,\"displayCommentsContextIsAggregatedShare\":null,\"displayCommentsContextIsStorySet\":null,\"displayCommentsFeedbackContext\":null,\"feedLocation\":\"COMET_MEDIA_VIEWER\",\"feedbackSource\":8,\"focusCommentID\":null,\"privacySelectorRenderLocation\":\"COMET_MEDIA_VIEWER\",\"scale\":2,\"id\":\""+encodeId+"\",\"__relay_internal__pv__GHLUFIDisplayBylineeducationtextrelayprovider\": \"FT_ENABLE_CONTEXT\",\"__relay_internal__pv__GHLUFIDisplayBylinesubtitletypeRelayprovider\": \"CONTENT_DATE\",\"__relay_internal__pv__FBReels_deprecate_short_form_video_context_gkrelayprovider\":false,\"__relay_internal__pv__CometPixelRatiorelayprovider\":2,\"__relay_internal__pv__IsWorkUserrelayprovider\":false,\"__relay_internal__pv__IsMergQAPollsrelayprovider\":false,\"__relay_internal__pv__Conditional_nt_CwatContent_Deletionrelayprovider\":false,\"__relay_internal__pv__FBReelsDailyBudgetIncreaseNTenabledrelayprovider\":false}";
            }
            else{
                query = "{\"count\":56,\"cursor\":\""+after+"\",\"id\":\""+encodeId+"\",\"scale\":2,\"displayCommentsContextIsAdPreview\":null,\"displayCommentsContextIsAggregatedShare\":null,\"displayCommentsContextEnableComment\":null,\"displayCommentsContextIsStorySet\":null,\"__relay_internal__pv__CometUFIShareActionMigrationrelayprovider\":true,\"__relay_internal__pv__GHLShouldChangeAdIdFieldNamerelayprovider\":true,\"__relay_internal__pv__GHLShouldChangeSponsoredDataFieldNamerelayprovider\":true}";
            }
            requestBody.put("variables",query );
            requestBody.put("doc_id", "9324485387595663");
            requestBody.put("server_timestamps", "true");
            requestBody.put("fb_api_caller_class", "RelayModern");

            Log.i("dtsg", dtsg);

            Connection connection = Jsoup.connect(Consts.FB_WWW + "/api/graphql/");
            connection.userAgent(functions.ua);
            connection.data(requestBody);
            connection.headers(requestHeaders);
            connection.method(Connection.Method.POST);

            String pageSource = connection.execute().body();


                // Parse JSON response
                JSONObject json = new JSONObject(pageSource);

                JSONObject dataObject = json.getJSONObject("data");
                JSONObject mediaObject = dataObject.getJSONObject("mediaset");
                JSONObject gridObject = mediaObject.getJSONObject("media");
                JSONObject pageInfoObject = gridObject.getJSONObject("page_info");
                JSONArray edgesArray = gridObject.getJSONArray("edges");
                List<ImageItem> page = new ArrayList<>();
                for (int i = 0; i < edgesArray.length(); i++) {
                    JSONObject edgeObject = edgesArray.getJSONObject(i);
                    JSONObject node = edgeObject.getJSONObject("node");
                    JSONObject image = node.getJSONObject("image");

                    String imageUrl = image.getString("uri");
                    String imageId = node.optString("id","none");

                    // Log image URL
                    if (isDebug) Log.d("binhdt1234", "Image" + (i + 1) + " URL: " + imageUrl);

                    // Add new image
                    page.add(new ImageItem(imageUrl, imageId));
                }
            // Empty cursor when there is no next page
            String endCursor = pageInfoObject.optBoolean("has_next_page") ? pageInfoObject.optString("end_cursor") : "";
            // The list is updated in one block with the notify and the cursor hand-off, so the
            // adapter never sees an item count it wasn't told about.
            handler.post(() -> {
                imageList.addAll(page); // the grid's list changes on the UI thread only
                adapter.notifyDataSetChanged();
                callback.sendResult(endCursor);
            });

        } catch (Exception e) {
            Log.d("bindt1234", "ex" + e.getMessage());
            handler.post(() -> callback.sendResult(after)); // the page can be asked for again
        }

    }
    /**
     * The whole URL must match. Example: base + "/media/set/?set=a.123&type=3" matches, but base +
     * "/media/set/?set=a.123?x" doesn't. Pattern.quote makes the base URL match literally, dots
     * included.
     */
    private static boolean isValidUrl(String url) {
        // Biểu thức chính quy kiểm tra URL
        String regex = "^" + Pattern.quote(Consts.FB_M) + "/media/set/\\?set=a\\.\\d+(&.*)?$";

        // Tạo đối tượng Pattern
        Pattern pattern = Pattern.compile(regex);

        // Tạo đối tượng Matcher để so khớp
        Matcher matcher = pattern.matcher(url);

        // Trả về kết quả so khớp
        return matcher.matches();
    }
    /**
     * Only reached for items whose large URL is already known.
     */
    private void saveImage(ImageItem  item, String folder){
        downloadImageFromUrl(item.getImageUrlLarge(), folder);
    }
    /**
     * Glide must start on the main thread, so the download is posted there and this method returns
     * at once. Glide fetches to a file; onResourceReady then decodes it and writes it again as a
     * PNG under Downloads/folder/. That last step runs after the calling pool task has already
     * counted as done.
     */
    void downloadImageFromUrl(String imageUrl, String folder){
        showLoading();
        // Glide phải được gọi trên luồng chính
        runOnUiThread(() -> Glide.with(AlbumDownloadActivity.this)
                .downloadOnly()
                .load(imageUrl)
                .into(new CustomTarget<File>() {
                    @Override
                    public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {

                        // onResourceReady runs on the main thread, so the decode and PNG encode
                        // below run there too.
                        Random random = new Random();

                        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString();
                        path += "/"+folder+"/";
                        // Tạo thư mục nếu chưa tồn tại
                        File targetDirectory = new File(path);
                        // A mkdirs failure is only logged; the write below then fails and is
                        // caught.
                        if (!targetDirectory.exists()) {
                            if (targetDirectory.mkdirs()) {
                                Log.d("binhdt1234", "Thư mục đã được tạo: " + targetDirectory.getAbsolutePath());
                            } else {
                                Log.d("binhdt1234", "Không thể tạo thư mục.");
                            }
                        }
                        // Đường dẫn lưu ảnh
                        int random1 = random.nextInt();
                        String imagePath = path + random1 + ".png";
                        Log.d("binhdt1234", "imagePath " + imagePath);
                        // Lưu file vào thư mục Downloads
                        try {
                            FileInputStream fileInputStream = new FileInputStream(resource);
                            Bitmap bMap = BitmapFactory.decodeStream(fileInputStream);
                            fileInputStream.close();
                            if (bMap == null) { // not an image it can decode
                                onLoadFailed(null);
                                return;
                            }

                            FileOutputStream fileOutputStream = new FileOutputStream(imagePath);
                            // PNG is lossless, so the quality value 100 is ignored; a JPEG source
                            // is still stored as a larger PNG.
                            bMap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);

                            fileOutputStream.flush();
                            fileOutputStream.close();
                        } catch (FileNotFoundException e) {
                            Log.d("binhdt1234","error 111 "+ e.getMessage());
                            e.printStackTrace();
                        } catch (IOException e) {
                            Log.d("binhdt1234","error 222 "+ e.getMessage());
                            e.printStackTrace();
                        }


                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // Also reached from the decode check above, so both load failures and
                        // undecodable files show this toast.
                        Toast.makeText(AlbumDownloadActivity.this, "Save image error", Toast.LENGTH_SHORT).show();
                    }
                }));
    }
    /**
     * The polling JavaScript calls showHTML on a WebView background thread, not the main thread.
     */
    public class WebAppInterface {
        @JavascriptInterface
        public void showHTML(String html) {
            // HTML is treated as a story view only if it contains the text "Close story". Any
            // other HTML clears urlFeature.
            if (html.contains("Close story")) {
                Parser parser = Parser.htmlParser();
                Document doc = parser.parseInput(new StringReader(html), "");
                String cssSelector = "img.img.contain";
                Validate.notEmpty(cssSelector);
                // Phân tích truy vấn CSS
                Evaluator query = QueryParser.parse(cssSelector);
                // If no img with both classes is found, urlFeature keeps its earlier value.
                Element firstImg = Collector.findFirst(query, doc);
                if(firstImg != null) {
                    String data = firstImg.attr("src");
                    // jsoup's pooled builder: releaseBuilder returns the text and hands the
                    // builder back to the pool, so accum must not be used afterward.
                    StringBuilder accum = StringUtil.borrowBuilder();
                    accum.append(Parser.unescapeEntities(data, true));
                    String strings = StringUtil.releaseBuilder(accum);
                    urlFeature = strings;
                }
            }
            else{
                // reset url
                    urlFeature = null;

            }

        }
    }
    /**
     * Posts a javascript: URL to the UI thread every 100 ms, about ten per second, until
     * isThreadRunning is false. If the page has no element with class "img contain", the script
     * throws before calling showHTML, so urlFeature keeps its last value.
     */
    public static void startPolling(AlbumDownloadActivity activity, WebView web) {
        while (activity.isThreadRunning) {
            // Đảm bảo đoạn mã JavaScript lấy nội dung HTML đã tải trong WebView
            activity.handler.post(() -> web.loadUrl(
                    "javascript:window.Android.showHTML(document.getElementsByClassName('img contain')['0'].outerHTML);"));


            // Tạm dừng thread một chút để tránh việc quá tải CPU
            try {
                Thread.sleep(100);  // Ngủ 100ms
            } catch (InterruptedException e) {
                // An interrupt is logged and the loop goes on; only the flag stops it.
                e.printStackTrace();
            }
        }
    }
}
