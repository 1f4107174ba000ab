/*
 * Runs one of three background jobs, picked by kind, with target and payload cast to the types
 * that kind expects. Kind 0 queues a download for each photo in an album's JSON listing, then asks
 * the activity for the next listing keyed by the last photo id. Kind 1 finds a friend's profile id
 * from a fetched page and pages through that profile's video collection with repeated GraphQL
 * POSTs, adding each video to the activity's list. Any other kind runs the target Runnable and
 * reports success or the thrown exception to the payload callback.
 */
package com.example.myapplication;

import android.util.Base64;
import android.util.Log;

import com.example.myapplication.download.ImageItem;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Connection;
import org.jsoup.Jsoup;

import tasks.TaskHelper.Listener;
import tasks.TaskHelper.ResultCallback;

public final class DownloadRunnable implements Runnable {
    public final int kind;
    /**
     * Cast in run to AlbumDownloadActivity, UserVideoDownloadActivity or Runnable depending on
     * kind; a mismatch throws ClassCastException.
     */
    public final Object target;
    public final Object payload;

    public DownloadRunnable(Object target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                AlbumDownloadActivity albumActivity = (AlbumDownloadActivity) this.target;
                String album = (String) this.payload;
                String lastPhotoId = null;
                try {
                    // photoAlbumInGraph must hold a JSON object with a data array; a parse failure
                    // goes to the catch below, and photos queued before it stay queued.
                    JSONArray photos = new JSONObject(albumActivity.photoAlbumInGraph).getJSONArray("data");
                    int index = 0;
                    while (index < photos.length()) {
                        JSONObject photo = photos.getJSONObject(index);
                        String photoId = photo.getString("id");
                        lastPhotoId = photoId; // the next listing starts after it, even if it has no image
                        // A photo without largest_image throws here, ending the loop for every
                        // later photo in this listing.
                        String source = photo.getJSONObject("largest_image").getString("source");
                        if (albumActivity.isDebug) {
                            Log.d("appdev1234Img", "Photo Source: " + source);
                        }
                        // Each photo becomes its own AlbumDownloadRunnable handed to the
                        // activity's queue rather than downloaded on this thread.
                        albumActivity.enqueueDownload(new AlbumDownloadRunnable(albumActivity, source, album, photoId));
                        index++;
                    }
                } catch (JSONException e) {
                    Log.d("appdev1234", "getPhotos exc : " + e.getMessage());
                }
                // The last photo id, base64 encoded, continues the album listing
                if (lastPhotoId != null) {
                    // For example, id 123 encodes the bytes of fbid:123; Base64.DEFAULT wraps
                    // output with newline characters, so they are stripped to keep a one-line
                    // cursor.
                    albumActivity.loadMorePhotos(album, new String(Base64.encode(("fbid:" + lastPhotoId).getBytes(), Base64.DEFAULT)).replaceAll("\n", ""));
                    return;
                } else {
                    // A null cursor means no photo id was read, from an empty list or a failure on
                    // the first entry.
                    albumActivity.loadMorePhotos(album, null);
                    return;
                }
            case 1:
                UserVideoDownloadActivity userActivity = (UserVideoDownloadActivity) this.target;
                String friendUrl = (String) this.payload;
                // The page at friendUrl is fetched through functions.getDocument and the owner id
                // is pulled from its HTML by VideoDownloadActivity.extractOwnerId.
                String profileId = VideoDownloadActivity.extractOwnerId(userActivity.functions.getDocument(friendUrl).html());
                // The same profile as last time makes no request; only AlreadyLoadedRunnable is
                // posted to the UI thread.
                if (profileId.equals(userActivity.friendId)) {
                    userActivity.runOnUiThread(new UserVideoDownloadActivity.AlreadyLoadedRunnable(userActivity));
                    return;
                }
                // friendId is set before paging starts, so a repeat click with the same address
                // during paging takes the branch above.
                userActivity.friendId = profileId;
                userActivity.runOnUiThread(userActivity::clearVideoItems);
                // The collection id is the Base64 of app_collection, the profile id and two fixed
                // values joined by colons, with newlines removed as for the album cursor.
                String collectionId = new String(Base64.encode(("app_collection:" + profileId + ":1560653304174514:133").getBytes(), Base64.DEFAULT)).replace("\n", "");
                List<ImageItem> items = userActivity.imageList;
                // firstPage forces one request with a null cursor; afterwards the loop runs only
                // while the server returns an end cursor.
                boolean firstPage = true;
                String cursor = null;
                // Page through the collection until there is no further cursor
                while (firstPage || cursor != null) {
                    if (!firstPage) {
                        // Every request after the first posts LoadingMoreRunnable to the UI
                        // thread.
                        userActivity.runOnUiThread(new UserVideoDownloadActivity.LoadingMoreRunnable(userActivity));
                    }
                    // Headers and form are rebuilt for each page; only the cursor inside variables
                    // differs between requests.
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
                    // The user agent and cookie come from functions, so each request carries that
                    // stored session.
                    headers.put("user-agent", userActivity.functions.ua);
                    headers.put("cookie", userActivity.functions.getCookie());
                    HashMap<String, String> formData = new HashMap<>();
                    formData.put("av", userActivity.functions.getUserInfo().c_user);
                    formData.put("fb_dtsg", userActivity.dtsg);
                    formData.put("__comet_req", "15");
                    formData.put("__a", "1");
                    // CURSOR and ID_REEL are placeholders in the variables JSON; the cursor goes
                    // in quoted, or as the bare JSON null on the first page, so cursor abc gives
                    // "cursor":"abc".
                    String variables = "{\"count\":8,\"cursor\":CURSOR,\"scale\":2,\"id\":\"ID_REEL\",\"__relay_internal__pv__CometUFIReactionEnableShortNamerelayprovider\":true}".replace("ID_REEL", collectionId);
                    formData.put("variables", cursor == null ? variables.replace("CURSOR", "null") : variables.replace("CURSOR", "\"" + cursor + "\""));
                    formData.put("doc_id", "27205790585732100");
                    formData.put("server_timestamps", "true");
                    formData.put("fb_api_caller_class", "RelayModern");
                    try {
                        Connection connection = Jsoup.connect(Consts.FB_WWW + "/api/graphql/");
                        connection.userAgent(userActivity.functions.ua);
                        connection.data(formData);
                        connection.headers(headers);
                        connection.method(Connection.Method.POST);
                        String body = connection.execute().body();
                        // The reply must contain data.node.pageItems; any missing key throws
                        // JSONException, which the catch turns into the end of paging.
                        JSONObject pageItems = new JSONObject(body).getJSONObject("data").getJSONObject("node").getJSONObject("pageItems");
                        JSONArray edges = pageItems.getJSONArray("edges");
                        for (int i = 0; i < edges.length(); i++) {
                            JSONObject edgeNode = edges.getJSONObject(i).getJSONObject("node");
                            JSONObject videoNode = edgeNode.getJSONObject("node");
                            String imageUri = edgeNode.getJSONObject("image").getString("uri");
                            String videoId = videoNode.getString("id");
                            // Each edge gives a video id from its inner node and a thumbnail uri
                            // from its image; both go to addVideoItem together with the shared
                            // imageList.
                            userActivity.addVideoItem(videoId, items, imageUri);
                            if (userActivity.isDebug) {
                                Log.d("appdev12345", "idVideo  " + videoId + " uriImg " + imageUri);
                            }
                        }
                        // An empty page, first or later, posts NoVideosFoundRunnable to the UI
                        // thread.
                        if (edges.length() == 0) {
                            userActivity.runOnUiThread(new UserVideoDownloadActivity.NoVideosFoundRunnable(userActivity));
                        }
                        JSONObject pageInfo = pageItems.getJSONObject("page_info");
                        if (!pageInfo.getBoolean("has_next_page")) {
                            return;
                        }
                        // Compared with the text null because Android's JSONObject.getString
                        // returns "null" for a JSON null value.
                        if (pageInfo.getString("end_cursor").equals("null")) {
                            return;
                        }
                        firstPage = false;
                        cursor = pageInfo.getString("end_cursor");
                    } catch (Exception e) {
                        // Any failure, network or parse, is logged and stops paging; items already
                        // added are kept.
                        Log.d("appdev1234error", " e " + e.getMessage());
                        return;
                    }
                }
                return;
            default:
                Runnable task = (Runnable) this.target;
                Listener callback = (Listener) this.payload;
                try {
                    // A normal return reports onResult(null); any Exception thrown by run goes to
                    // onError instead, while Errors propagate to the thread.
                    task.run();
                    ((ResultCallback) callback).onResult(null);
                    return;
                } catch (Exception e) {
                    ((ResultCallback) callback).onError(e);
                    return;
                }
        }
    }
}
