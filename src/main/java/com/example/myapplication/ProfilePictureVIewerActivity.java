/*
 * Shows a profile picture for a user id and lets the user save it to the device gallery. onCreate
 * wires the Go button to CategoryOrProfileClickListener. LoadProfilePictureRunnable builds the
 * picture URL, stores it in url and friendId, and starts a Glide load into profileImage.
 * ShowInvalidLinkRunnable reports a bad link. Both runnables touch views, so they must run on the
 * main thread. The download menu item reads that shared url and friendId and, after an
 * interstitial closes, runs DownloadImageTask, which fetches with OkHttp, decodes, saves through
 * saveBitmapToGallery and then calls scanMedia.
 */
package com.example.myapplication;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import java.io.IOException;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ProfilePictureVIewerActivity extends AppCompatActivity {
    public TouchImageView profileImage;
    public ProgressBar progressBar;
    public Functions functions;
    public Prefs prefs;
    public String friendId;
    public static final String KEY_TOKEN = "TOKEN";
    /**
     * Picture URL set by LoadProfilePictureRunnable through setUrl; it stays null until a picture
     * has been requested, and while null the download item does nothing.
     */
    private String url;

    /**
     * Inserts a MediaStore image row named title + ".jpg", writes the bitmap into it as a
     * quality-100 JPEG and returns the row Uri. Returns null when the insert fails, or when
     * writing throws an IOException, which is logged and the row deleted.
     */
    public static Uri saveBitmapToGallery(ProfilePictureVIewerActivity activity, Context context, Bitmap bitmap, String title, String description) {
        ContentResolver resolver = context.getContentResolver();
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, title + ".jpg");
        contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        contentValues.put(MediaStore.Images.Media.DESCRIPTION, description);
        // On Q and newer the row is inserted as pending so it stays hidden while its bytes are
        // written; the flag is cleared once the write succeeds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            contentValues.put(MediaStore.MediaColumns.IS_PENDING, true);
        }
        Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        if (imageUri != null) {
            // Try-with-resources closes the stream before the pending flag is cleared, so the row
            // is only published after the JPEG is fully flushed.
            try (OutputStream out = resolver.openOutputStream(imageUri)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } catch (IOException e) {
                e.printStackTrace();
                // The half-written row goes, so no broken image is left in the gallery.
                resolver.delete(imageUri, null, null);
                return null;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                contentValues.clear();
                contentValues.put(MediaStore.MediaColumns.IS_PENDING, false);
                resolver.update(imageUri, contentValues, null, null);
            }
        }
        return imageUri;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Avatar Viewer");
        setSupportActionBar(toolbar);
        // The resulting up arrow arrives as android.R.id.home in onOptionsItemSelected, which
        // finishes the activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        progressBar = findViewById(R.id.progressBar);
        AppCompatEditText editText = findViewById(R.id.textProfile);
        Button btnGo = findViewById(R.id.btnGo);
        functions = new Functions(ProfilePictureVIewerActivity.this);
        prefs = new Prefs(this);
        editText.setHint("https://www.facebook.com/sample.user/");

        btnGo.setOnClickListener(new CategoryOrProfileClickListener(this, editText, 1));
        profileImage = findViewById(R.id.profileImage);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_result_download, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.menu_download) {
            // The item is consumed (true is returned) even when no picture is loaded yet and
            // nothing is downloaded.
            if (this.url != null) {
                AdUtils.loadAndShowInterstitialAd(this, new AppInterfaces.InterstitialAdCallback() {
                    @Override
                    public void onAdClosed() {
                        String imageUrl = ProfilePictureVIewerActivity.this.url;
                        String name = ProfilePictureVIewerActivity.this.friendId;
                        // friendId serves as both title and description, so a friendId of "42"
                        // saves a gallery image named "42.jpg".
                        new DownloadImageTask(ProfilePictureVIewerActivity.this, name, name).execute(imageUrl);
                    }
                });
            }
            return true;
        } else if (itemId != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        } else {
            finish();
            return super.onOptionsItemSelected(item);
        }
    }

    public class DownloadImageTask extends AsyncTask<String, Void, Uri> {

        private Context context;
        private String description;
        private String title;

        public DownloadImageTask(Context context, String title, String description) {
            this.context = context;
            this.title = title;
            this.description = description;
        }

        /**
         * Only the first URL is used. Returns null when the check below fails, the body is no image
         * or an IOException is thrown, and also when the gallery insert fails.
         */
        public Uri doInBackground(String... params) {
            // Only the first argument is read; execute is called with exactly one URL.
            String url = params[0];
            OkHttpClient client = new OkHttpClient();
            Request.Builder builder = new Request.Builder();
            builder.url(url);
            Request request = builder.build();

            Uri imageUri = null;
            // Try-with-resources closes the response and its body once the stream has been
            // decoded, on success and on failure alike.
            try (Response response = client.newCall(request).execute()) {
                if (response.isSuccessful()) {
                    Bitmap imgBitmap = BitmapFactory.decodeStream(response.body().source().inputStream());
                    // A body that is no image decodes to null and saves nothing.
                    if (imgBitmap != null) {
                        imageUri = saveBitmapToGallery(ProfilePictureVIewerActivity.this, this.context, imgBitmap, this.title, this.description);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return imageUri;
        }

        protected void onPostExecute(Uri result) {
            if (result != null) {
                // scanMedia broadcasts only below Q; the toast appears only when a Uri came back.
                ProfilePictureVIewerActivity.scanMedia(this.context, result);
                Toast.makeText(this.context, "Download image successfully", Toast.LENGTH_LONG).show();
            }
        }
    }

    private static void scanMedia(Context context, Uri uri) {
        // On Q and newer, clearing IS_PENDING already made the image visible, so no scan broadcast
        // is sent.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(uri);
            context.sendBroadcast(intent);
        }
    }

    static class LoadProfilePictureRunnable implements Runnable {
        final ProfilePictureVIewerActivity activity;
        final String token;
        final String userId;

        LoadProfilePictureRunnable(ProfilePictureVIewerActivity activity, String userId) {
            this.activity = activity;
            this.userId = userId;
            this.token = "YOUR_APP_ID%7CYOUR_APP_SECRET";
        }

        public void run() {
            BaseRequestOptions<RequestOptions> options = new RequestOptions();
            options.placeholder(R.drawable.plceholder);
            // The URL is Consts.FB_GRAPH + "/" + userId + "/picture?width=5000&access_token=" +
            // token, so userId "42" yields base + "/42/picture?width=5000&access_token=...". It is
            // stored before Glide reads it back through getUrl.
            ProfilePictureVIewerActivity.setUrl(this.activity, Consts.FB_GRAPH + "/" + this.userId + "/picture?width=5000&access_token=" + this.token);
            // friendId is set together with url so a later download names its file after this
            // user.
            this.activity.friendId = this.userId;
            Glide.with(this.activity).load(ProfilePictureVIewerActivity.getUrl(this.activity)).apply(options).into(this.activity.profileImage);
            // The bar is hidden as soon as the load is started, not when Glide finishes, because
            // the load runs asynchronously.
            this.activity.progressBar.setVisibility(View.GONE);
        }
    }

    static class ShowInvalidLinkRunnable implements Runnable {
        final ProfilePictureVIewerActivity activity;

        ShowInvalidLinkRunnable(ProfilePictureVIewerActivity activity) {
            this.activity = activity;
        }

        public void run() {
            this.activity.progressBar.setVisibility(View.GONE);
            Toast.makeText(this.activity, "Please insert valid Facebook Profile Link", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Static accessors for the private url field; the static nested runnable uses them to write
     * and read it.
     */
    public static String getUrl(ProfilePictureVIewerActivity activity) {
        return activity.url;
    }

    public static void setUrl(ProfilePictureVIewerActivity activity, String string) {
        activity.url = string;
    }
}
