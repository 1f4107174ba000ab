/*
 * Lists the posts a profile is tagged in. Go clears the list, shows pgrBar and an interstitial,
 * and then starts a background thread that walks the Graph API pages one request at a time. Each
 * page's rows are appended on the UI thread, where the progress bars are also updated. taggedList
 * is shared with the adapter and is changed only on the UI thread.
 */
package com.example.myapplication;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Tagged posts: for a profile URL, Go lists the posts that profile is tagged in, read with the
 * session from the Graph API page by page; a row's click opens the page it was posted from.
 */
public class UserTagActivity extends AppCompatActivity {
    public Functions functions;
    /**
     * Owned here and handed by reference to the adapter, so every change must be followed by a
     * notify call on the UI thread.
     */
    private final List<TaggedData> taggedList = new ArrayList<>();
    private TaggedDataAdapter adapter;
    /** pgrBar shows while the first page loads, progressBar while further pages load. */
    private ProgressBar pgrBar, progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_tag);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        functions = new Functions(this);
        pgrBar = findViewById(R.id.pgrBar);
        progressBar = findViewById(R.id.progressBar);
        adapter = new TaggedDataAdapter(this, taggedList);
        // A row click opens the page's address on the web site in whatever app handles
        // ACTION_VIEW.
        adapter.onItemVideoClick = pageId ->
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Consts.FB_WWW + "/" + pageId)));
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        AppCompatEditText textProfile = findViewById(R.id.textProfile);
        findViewById(R.id.btnGo).setOnClickListener(v -> {
            String url = textProfile.getText().toString().trim();
            // Empty input stops here with a hint and leaves the current list as it was.
            if (url.isEmpty()) {
                Toast.makeText(this, R.string.tagged_input_profile, Toast.LENGTH_SHORT).show();
                return;
            }
            // Clearing before the load keeps the rows of an earlier profile from mixing with the
            // new one.
            taggedList.clear();
            adapter.notifyDataSetChanged();
            pgrBar.setVisibility(View.VISIBLE);
            // Loading starts only from the interstitial callback, and it runs on a new thread
            // because each request blocks.
            AdUtils.loadAndShowInterstitialAd(this, () -> new Thread(() -> loadTaggedPosts(url)).start());
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /** The profile is the URL's id parameter (profile.php?id=...) or else its last path part. */
    private void loadTaggedPosts(String profileUrl) {
        Uri uri = Uri.parse(profileUrl);
        // Example: ".../profile.php?id=100" gives 100, while ".../some.name" gives some.name.
        String profile = uri.getQueryParameter("id") != null ? uri.getQueryParameter("id") : uri.getLastPathSegment();
        // Only the fields a row needs are requested.
        String next = Consts.FB_GRAPH + "/v17.0/" + profile + "/tagged?fields=id,from,message,created_time";
        try {
            // Loops until a page has no paging.next URL, and each pass makes one request.
            while (next != null) {
                JSONObject page = new JSONObject(functions.request(next).body());
                JSONArray data = page.getJSONArray("data");
                List<TaggedData> rows = new ArrayList<>();
                for (int i = 0; i < data.length(); i++) {
                    JSONObject post = data.getJSONObject(i);
                    JSONObject from = post.getJSONObject("from");
                    // message may be absent, so optString gives an empty string for it; the other
                    // fields throw JSONException when missing and end the load.
                    rows.add(new TaggedData(post.getString("id"), from.getString("name"), post.optString("message"),
                            post.getString("created_time"), from.getString("id")));
                }
                JSONObject paging = page.optJSONObject("paging");
                // optString with a null fallback returns null when next is missing, which ends the
                // loop.
                next = paging == null ? null : paging.optString("next", null);
                // A final copy is made because the lambda cannot capture next, which the loop
                // reassigns.
                boolean more = next != null;
                runOnUiThread(() -> {
                    taggedList.addAll(rows);
                    // The inserted range starts at the old size: 10 rows added to 25 notify
                    // positions 25 to 34.
                    adapter.notifyItemRangeInserted(taggedList.size() - rows.size(), rows.size());
                    pgrBar.setVisibility(View.GONE);
                    // progressBar stays visible while another page is still expected.
                    progressBar.setVisibility(more ? View.VISIBLE : View.GONE);
                });
            }
        } catch (IOException | JSONException e) {
            runOnUiThread(() -> {
                pgrBar.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                Toast.makeText(this, R.string.tagged_load_failed, Toast.LENGTH_SHORT).show();
            });
        }
    }
}
