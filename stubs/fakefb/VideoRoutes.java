/*
 * Stand-in (part of the Facebook stand-in, see FakeFacebook): the endpoints of the video download
 * screen, computed from the "videos" key of facebook.json: the graph-API id look-up of a page URL,
 * a page's videos (graphql doc_id 9821357194547566) and a profile's reels (8445448972232150), both
 * paged by cursor, and the mbasic profile page the reels path reads the owner id from. The video
 * bytes are FakeFacebook's /media/ files.
 */
package fakefb;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

final class VideoRoutes {
    private VideoRoutes() {
    }

    static void register(FakeFacebook fb) {
        JsonObject videos = fb.data.getAsJsonObject("videos");
        fb.route("/graph/v17.0/", request -> {
            // Only the token's presence is checked, so any value passes, whereas the Graph API
            // refuses a token that is not valid.
            if (request.param("access_token") == null) {
                return FakeFacebook.Reply.text(400, "application/json", "{\"error\":{\"message\":\"An access token is required\"}}");
            }
            String url = String.valueOf(request.param("id"));
            JsonObject page = find(videos.getAsJsonArray("pages"), "username", url.substring(url.lastIndexOf('/') + 1));
            if (page == null) {
                return FakeFacebook.Reply.text(404, "application/json", "{\"error\":{\"message\":\"Unknown path components\"}}");
            }
            JsonObject answer = new JsonObject();
            answer.add("name", page.get("name"));
            answer.add("id", page.get("id"));
            return FakeFacebook.Reply.json(answer);
        });
        fb.graphql("9821357194547566", request -> {
            JsonObject variables = JsonParser.parseString(request.param("variables")).getAsJsonObject();
            JsonObject page = find(videos.getAsJsonArray("pages"), "id", variables.get("id").getAsString());
            JsonArray edges = new JsonArray();
            JsonObject pageInfo = page(page == null ? new JsonArray() : page.getAsJsonArray("videos"), variables, video -> {
                JsonObject node = new JsonObject();
                if (video.has("live")) {
                    // a live broadcast has no story, hence nothing to download
                    node.add("creation_story", JsonNull.INSTANCE);
                } else {
                    JsonObject target = new JsonObject();
                    target.add("id", video.get("id"));
                    target.addProperty("playable_url", fb.mediaUrl("video_" + video.get("id").getAsString() + ".mp4"));
                    JsonObject attachment = new JsonObject();
                    attachment.add("target", target);
                    JsonArray attachments = new JsonArray();
                    attachments.add(attachment);
                    JsonObject story = new JsonObject();
                    story.add("attachments", attachments);
                    node.add("creation_story", story);
                }
                JsonObject edge = new JsonObject();
                edge.add("node", wrap("channel_tab_thumbnail_renderer", wrap("video", node)));
                edges.add(edge);
            });
            JsonObject allVideos = new JsonObject();
            allVideos.add("edges", edges);
            allVideos.add("page_info", pageInfo);
            return answer(wrap("data", wrap("node", wrap("all_videos", allVideos))));
        });
        fb.graphql("8445448972232150", request -> {
            JsonObject variables = JsonParser.parseString(request.param("variables")).getAsJsonObject();
            // the id is base64 of "app_collection:<owner id>:168684841768375:260"
            String[] collection = new String(Base64.getDecoder().decode(variables.get("id").getAsString()), StandardCharsets.UTF_8).split(":");
            JsonObject profile = collection.length == 4 && collection[2].equals("168684841768375")
                    ? find(videos.getAsJsonArray("profiles"), "id", collection[1]) : null;
            if (profile == null) {
                return answer(wrap("data", wrap("node", JsonNull.INSTANCE)));
            }
            JsonArray edges = new JsonArray();
            JsonObject pageInfo = page(profile.getAsJsonArray("reels"), variables, reel -> {
                String id = reel.get("id").getAsString();
                String form = reel.get("form").getAsString();
                JsonObject playback = new JsonObject();
                playback.addProperty("id", id);
                if (form.equals("hd") || form.equals("sd")) {
                    JsonObject legacy = new JsonObject();
                    legacy.addProperty("browser_native_hd_url", form.equals("hd") ? fb.mediaUrl("video_" + id + "_hd.mp4") : null);
                    legacy.addProperty("browser_native_sd_url", fb.mediaUrl("video_" + id + "_sd.mp4"));
                    playback.add("videoDeliveryLegacyFields", legacy);
                } else {
                    // "progressive": an SD then an HD file; "none": still processing, no file yet
                    JsonArray urls = new JsonArray();
                    for (String quality : form.equals("progressive") ? new String[]{"sd", "hd"} : new String[0]) {
                        JsonObject url = new JsonObject();
                        url.addProperty("progressive_url", fb.mediaUrl("video_" + id + "_" + quality + ".mp4"));
                        urls.add(url);
                    }
                    playback.add("videoDeliveryLegacyFields", JsonNull.INSTANCE);
                    playback.add("videoDeliveryResponseFragment", wrap("videoDeliveryResponseResult", wrap("progressive_urls", urls)));
                }
                JsonObject edge = new JsonObject();
                edge.add("profile_reel_node", wrap("node", wrap("short_form_video_context", wrap("playback_video", playback))));
                edges.add(edge);
            });
            JsonObject shorts = new JsonObject();
            shorts.add("edges", edges);
            shorts.add("page_info", pageInfo);
            return answer(wrap("data", wrap("node", wrap("aggregated_fb_shorts", shorts))));
        });
        for (JsonElement element : videos.getAsJsonArray("profiles")) {
            JsonObject profile = element.getAsJsonObject();
            fb.route("/mbasic/" + profile.get("username").getAsString(), request -> {
                if (request.user == null) {
                    return FakeFacebook.Reply.refused();
                }
                String id = profile.get("id").getAsString();
                return FakeFacebook.Reply.html("<html><head><title>" + profile.get("name").getAsString() + "</title></head><body>"
                        + "<a href=\"/profile.php?id=" + id + "&amp;v=timeline\">Timeline</a> "
                        + "<a href=\"/photos/albums/?owner_id=" + id + "\">Photos</a></body></html>");
            });
        }
    }

    /** Calls add for each item of the page the request's cursor and count select; returns page_info. */
    private static JsonObject page(JsonArray items, JsonObject variables, java.util.function.Consumer<JsonObject> add) {
        // A cursor here is an item's id, whereas Facebook's end_cursor is an opaque string. A
        // cursor that matches no item leaves from at items.size() + 1, so the page is empty and
        // has_next_page is false.
        int from = 0;
        if (!variables.get("cursor").isJsonNull()) {
            String cursor = variables.get("cursor").getAsString();
            while (from < items.size() && !items.get(from).getAsJsonObject().get("id").getAsString().equals(cursor)) {
                from++;
            }
            from++;
        }
        int to = Math.min(items.size(), from + variables.get("count").getAsInt());
        for (int i = from; i < to; i++) {
            add.accept(items.get(i).getAsJsonObject());
        }
        JsonObject pageInfo = new JsonObject();
        pageInfo.addProperty("has_next_page", to < items.size());
        pageInfo.add("end_cursor", to > from && to < items.size() ? items.get(to - 1).getAsJsonObject().get("id") : JsonNull.INSTANCE);
        return pageInfo;
    }

    private static JsonObject find(JsonArray items, String key, String value) {
        for (JsonElement item : items) {
            if (item.getAsJsonObject().get(key).getAsString().equals(value)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject wrap(String key, JsonElement value) {
        JsonObject object = new JsonObject();
        object.add(key, value);
        return object;
    }

    /** As www's graphql answers: one JSON object a line, the result first, served as text/html. */
    private static FakeFacebook.Reply answer(JsonObject result) {
        return FakeFacebook.Reply.text(200, "text/html; charset=utf-8", result + "\n{\"extensions\":{\"is_final\":true}}");
    }
}
