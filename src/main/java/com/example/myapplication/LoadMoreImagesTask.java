/*
 * Fetches one page of an album's photos from the GraphQL endpoint on a background thread and
 * appends an ImageItem per photo to the shared images list. It then posts ImageLoadedRunnable to
 * the main thread with the adapter, the callback and the cursor for the next page. That cursor is
 * null both on the last page and after any failure, so the callback cannot tell the two apart.
 */
package com.example.myapplication;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.example.myapplication.download.ImageAdapter;
import com.example.myapplication.download.ImageItem;
import com.example.myapplication.download.CursorCallback;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Connection;
import org.jsoup.Jsoup;

public final class LoadMoreImagesTask implements Runnable {
    public final AlbumDownloadActivity activity;
    /**
     * Cursor from the previous page; null asks for the first page.
     */
    public final String cursor;
    public final String pageId;
    /**
     * Raw list shared with the adapter and filled from this worker thread.
     */
    public final List images;
    public final ImageAdapter adapter;
    public final CursorCallback callback;

    public LoadMoreImagesTask(AlbumDownloadActivity activity, String cursor, String pageId, List images, ImageAdapter adapter, CursorCallback callback) {
        this.activity = activity;
        this.cursor = cursor;
        this.pageId = pageId;
        this.images = images;
        this.adapter = adapter;
        this.callback = callback;
    }

    @Override
    public final void run() {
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
        headers.put("fb_api_req_friendly_name", "ProfileCometAppCollectionPhotosRendererPaginationQuery");
        headers.put("user-agent", activity.functions.ua);
        headers.put("cookie", activity.functions.getCookie());
        HashMap<String, String> formData = new HashMap<>();
        formData.put("av", activity.functions.getUserInfo().c_user);
        formData.put("fb_dtsg", activity.dtsg);
        formData.put("__comet_req", "15");
        formData.put("__a", "1");
        // The two forms differ only in the cursor field: a quoted string when one exists, JSON
        // null otherwise. For example cursor abc and page id 42 give "cursor":"abc","id":"42";
        // both forms end with a newline.
        formData.put("variables", cursor != null ? String.join("", "{\"count\":8,\"scale\":2,\"cursor\":\"", cursor, "\",\"id\":\"", pageId, "\",\"__relay_internal__pv__CometUFIReactionEnableShortNamerelayprovider\":true}\n") : String.join("", "{\"count\":8,\"scale\":2,\"cursor\":null,\"id\":\"", pageId, "\",\"__relay_internal__pv__CometUFIReactionEnableShortNamerelayprovider\":true}\n"));
        formData.put("doc_id", "27205790585732100");
        formData.put("server_timestamps", "true");
        formData.put("fb_api_caller_class", "RelayModern");
        // Stays null unless the reply says has_next_page, so errors and the last page look the
        // same to the callback.
        String nextCursor = null;
        try {
            Connection connection = Jsoup.connect(Consts.FB_WWW + "/api/graphql/");
            connection.userAgent(activity.functions.ua);
            connection.data(formData);
            connection.headers(headers);
            connection.method(Connection.Method.POST);
            String body = connection.execute().body();
            JSONObject pageItems = new JSONObject(body).getJSONObject("data").getJSONObject("node").getJSONObject("pageItems");
            JSONObject pageInfo = pageItems.getJSONObject("page_info");
            JSONArray edges = pageItems.getJSONArray("edges");
            for (int i = 0; i < edges.length(); i++) {
                // Each edge needs node.node.viewer_image.uri and node.node.id; a missing key
                // throws and skips the rest of the page, while items added before it stay in
                // images.
                String uri = edges.getJSONObject(i).getJSONObject("node").getJSONObject("node").getJSONObject("viewer_image").getString("uri");
                String id = edges.getJSONObject(i).getJSONObject("node").getJSONObject("node").getString("id");
                images.add(new ImageItem(uri, id));
            }
            if (pageInfo.getBoolean("has_next_page")) {
                nextCursor = pageInfo.getString("end_cursor");
            }
        } catch (Exception e) {
            Log.e("loadMoreImagesError", "Error: " + e.getMessage());
        }
        // Report back on the main thread, also when the request failed
        new Handler(Looper.getMainLooper()).post(new ImageLoadedRunnable(adapter, callback, nextCursor));
    }
}
