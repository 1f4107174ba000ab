/*
 * Downloads every reel of the profile that is open in the activity's WebView. run builds a
 * collection id from the owner id found in the profile page's HTML and passes it to
 * fetchReelVideos. That method posts paged GraphQL queries using the user's cookie, user agent and
 * dtsg token, and picks one MP4 URL per reel. It hands each URL to the activity's download manager
 * and follows end_cursor until no cursor is left or a request fails. The loading dialog is
 * dismissed on the UI thread once the paging loop ends. All of this is blocking network I/O, so
 * run must not be called on the UI thread.
 */
package com.example.myapplication;

import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Connection;
import org.jsoup.Jsoup;

class FetchReelVideosRunnable implements Runnable {
    public final LoadingDialog loadingDialog;
    public final VideoDownloadActivity activity;

    @Override
    public void run() {
        // Drops the reels-tab query and switches the FB_M prefix to FB_MBASIC, so the profile page
        // is fetched from the other host. For example, FB_M +
        // "/name?profile_tab_item_selected=reels" becomes FB_MBASIC + "/name".
        String actualUrl = VideoDownloadActivity.getCurrentUrl(this.activity).replaceAll("\\?profile_tab_item_selected=reels", "").replaceAll(Consts.FB_M + "/", Consts.FB_MBASIC + "/");
        // extractOwnerId returns null when neither of its patterns matches, and the concatenation
        // below then puts the text null into the key.
        String ownerId = VideoDownloadActivity.extractOwnerId(this.activity.functions.getDocument(actualUrl).html());
        String collectionKey = "app_collection:" + ownerId + ":168684841768375:260";
        // Base64.DEFAULT wraps long output and ends with a newline. Removing every \n leaves a
        // one-line id that can be substituted inside the quoted JSON variables.
        fetchReelVideos(this.activity,
                new String(Base64.encode((collectionKey).getBytes(), Base64.DEFAULT)).replace("\n", ""),
                this.loadingDialog);
    }

    public FetchReelVideosRunnable(VideoDownloadActivity activity, LoadingDialog loadingDialog) {
        this.activity = activity;
        this.loadingDialog = loadingDialog;
    }

    /**
     * Sends one GraphQL POST per page, asking for 10 reels each. endCursor starts null, so the
     * first query sends a JSON null cursor. hasNextPage only forces that first pass and is cleared
     * after it, so any later pass depends on endCursor alone.
     */
    private static void fetchReelVideos(@NonNull VideoDownloadActivity activity, String idReel, LoadingDialog loadingDialog) {
        String endCursor = null;
        boolean hasNextPage = true;
        boolean isFirstVideo = false;
        while (hasNextPage || endCursor != null) {

            // Headers and form data are rebuilt on every pass, so the cookie and user info are
            // read again for each page.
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
            headers.put("fb_api_req_friendly_name", "ProfileCometAppCollectionReelsRendererPaginationQuery");
            headers.put("user-agent", activity.functions.ua);
            headers.put("cookie", activity.functions.getCookie());

            HashMap<String, String> data = new HashMap<>();
            data.put("av", activity.functions.getUserInfo().c_user);
            data.put("fb_dtsg", activity.dtsg);
            data.put("__comet_req", "15");
            data.put("__a", "1");

            String variables = "{\"UFI2CommentsProvider_commentsKey\":\"ProfileCometCollectionRootQuery\",\"count\":10,\"cursor\":CURSOR,\"displayCommentsContextEnableComment\":true,\"displayCommentsContextIsAdPreview\":false,\"displayCommentsContextIsAggregatedShare\":false,\"displayCommentsContextIsStorySet\":false,\"displayCommentsFeedbackContext\":null,\"feedLocation\":\"COMET_MEDIA_VIEWER\",\"feedbackSource\":65,\"focusCommentID\":null,\"renderLocation\":null,\"scale\":2,\"tournament_id\":null,\"useDefaultActor\":true,\"id\":\"ID_REEL\",\"__relay_internal__pv__CometUFIReactionEnableShortNamerelayprovider\":true,\"__relay_internal__pv__FBReelsMediaFooter_comet_enable_reels_ads_gkrelayprovider\":false,\"__relay_internal__pv__IsWorkUserrelayprovider\":false}";
            // replace swaps every occurrence of the placeholder. The id lands inside quotes that
            // the template already has.
            variables = variables.replace("ID_REEL", idReel);

            // On the first page the bare JSON literal null is sent. On later pages the cursor is
            // sent in quotes, so a cursor abc gives "cursor":"abc".
            if (endCursor == null) {
                variables = variables.replace("CURSOR", "null");
            } else {
                variables = variables.replace("CURSOR", "\"" + endCursor + "\"");
            }

            data.put("variables", variables);
            data.put("doc_id", "8445448972232150");
            data.put("server_timestamps", "true");
            data.put("fb_api_caller_class", "RelayModern");

            try {
                Connection connection = Jsoup.connect(Consts.FB_WWW + "/api/graphql/");
                connection.userAgent(activity.functions.ua);
                connection.data(data);
                connection.headers(headers);
                connection.request().method(Connection.Method.POST);
                // execute blocks until the whole body is read. Network and HTTP errors throw and
                // land in the catch below.
                String response = connection.execute().body();

                if (activity.isDebug) {
                    Log.d("appdb1234", "album " + response);
                }

                // Process the response to get the videos
                JSONObject jsonObject;
                JSONObject nodeObject;
                JSONArray edgesArray;
                JSONObject pageInfo;
                // A page without reels data ends the loop
                endCursor = null;
                // The lines are only checked for a mention of aggregated_fb_shorts. When one
                // matches, the whole response, not just that line, is parsed as JSON.
                String[] lines = response.split(System.getProperty("line.separator"));
                for (String line : lines) {
                    if (line.contains("aggregated_fb_shorts")) {
                        jsonObject = new JSONObject(response);

                        // Extract the node object
                        nodeObject = jsonObject.getJSONObject("data").getJSONObject("node");

                        // Extract the edges array
                        edgesArray = nodeObject.getJSONObject("aggregated_fb_shorts").getJSONArray("edges");

                        pageInfo = nodeObject.getJSONObject("aggregated_fb_shorts").getJSONObject("page_info");

                        // Iterate through the edges
                        for (int i = 0; i < edgesArray.length(); i++) {
                            JSONObject edgeObject = edgesArray.getJSONObject(i);
                            JSONObject profileReelNode = edgeObject.getJSONObject("profile_reel_node");
                            JSONObject node2Object = profileReelNode.getJSONObject("node");
                            JSONObject shortFormVideoContextObject = node2Object.getJSONObject("short_form_video_context");
                            JSONObject playbackVideoObject = shortFormVideoContextObject.getJSONObject("playback_video");

                            String videoUrl = null;
                            String hdMp4Url;
                            String sdMp4Url;
                            String idVideo = playbackVideoObject.getString("id");
                            // optString returns a present object as its JSON text and a JSON null
                            // as the text null. So this branch runs only when the legacy fields
                            // hold a real value.
                            if (!playbackVideoObject.optString("videoDeliveryLegacyFields", "").isEmpty() && !playbackVideoObject.optString("videoDeliveryLegacyFields", "").equals("null")) {
                                JSONObject videoDeliveryLegacyFieldsObject = playbackVideoObject.getJSONObject("videoDeliveryLegacyFields");
                                hdMp4Url = videoDeliveryLegacyFieldsObject.getString("browser_native_hd_url");

                                boolean isUseHd = false;
                                // HD is preferred. The SD URL is used only when the HD field reads
                                // as the text null.
                                if (!hdMp4Url.equals("null")) {
                                    videoUrl = hdMp4Url;
                                    isUseHd = true;
                                } else {
                                    sdMp4Url = videoDeliveryLegacyFieldsObject.getString("browser_native_sd_url");
                                    videoUrl = sdMp4Url;
                                    isUseHd = false;
                                }

                                if (activity.isDebug) {
                                    Log.d("appdb1234", "idVideo " + idVideo + " isUseHd " + isUseHd + " downUrl " + videoUrl);
                                }
                            } else if (playbackVideoObject.has("videoDeliveryResponseFragment")) {
                                // Extract progressive_urls from videoDeliveryResponseFragment
                                JSONObject videoDeliveryResponseFragmentObject = playbackVideoObject.getJSONObject("videoDeliveryResponseFragment");
                                JSONObject videoDeliveryResponseResultObject = videoDeliveryResponseFragmentObject.getJSONObject("videoDeliveryResponseResult");
                                JSONArray progressiveUrlsArray = videoDeliveryResponseResultObject.getJSONArray("progressive_urls");
                                if (progressiveUrlsArray.length() > 0) {
                                    // The last progressive_urls entry is taken. An empty array
                                    // leaves videoUrl null, and the reel is then skipped.
                                    JSONObject lastProgressiveUrlObject = (JSONObject) progressiveUrlsArray.get(progressiveUrlsArray.length() - 1);
                                    hdMp4Url = lastProgressiveUrlObject.getString("progressive_url");
                                    videoUrl = hdMp4Url;
                                }
                            }

                            if (videoUrl != null) {
                                // isFirstVideo turns true after the first download, so the start
                                // toast shows once per run rather than once per reel.
                                if (!isFirstVideo) {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(activity, "Start download video", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                    isFirstVideo = true;
                                }
                                // Passes the chosen URL together with the reel's playback video id
                                // to the activity's download manager.
                                activity.videoDownloadManager.downloadVideo(videoUrl, idVideo);
                            }
                        }

                        // endCursor stays null when there is no next page or when the cursor reads
                        // as the text null. That ends the while loop after this pass.
                        if (pageInfo.getBoolean("has_next_page")) {
                            endCursor = pageInfo.getString("end_cursor");
                            if (endCursor.equals("null")) {
                                endCursor = null;
                            }
                        }
                        break;
                    }
                }
                // Only a cursor keeps the loop going after the first request
                hasNextPage = false;
            } catch (Exception e) {
                // Any failure, including a missing JSON key, ends paging for the whole run. Reels
                // already passed on are not fetched again.
                Log.d("appdbg1234error", " e " + e.getMessage());
                break;
            }
        }
        // Reached both through the normal loop exit and through the catch's break.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingDialog.dismissDialog();
            }
        });
    }

}
