/*
 * Part of the Facebook stand-in (see FakeFacebook): what the user videos screen calls, computed
 * from the "user_videos" key of facebook.json (a profile's video ids). The profile's video
 * collection (graphql doc_id 27205790585732100) paged by cursor, and a video's mbasic page, whose
 * video_redirect link holds its playable URL. The profile pages are VideoRoutes' and ProfileRoutes';
 * the bytes are FakeFacebook's /media/ files.
 */
package fakefb;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

final class UserVideoRoutes {
    private UserVideoRoutes() {
    }

    static void register(FakeFacebook fb) {
        JsonArray profiles = fb.data.getAsJsonArray("user_videos");
        fb.graphql("27205790585732100", request -> {
            JsonObject variables = JsonParser.parseString(request.param("variables")).getAsJsonObject();
            // the id is base64 of "app_collection:<owner id>:1560653304174514:133"; an unknown owner has no videos
            String[] collection = new String(Base64.getDecoder().decode(variables.get("id").getAsString()), StandardCharsets.UTF_8).split(":");
            JsonArray videos = new JsonArray();
            for (JsonElement profile : profiles) {
                if (collection.length == 4 && collection[2].equals("1560653304174514")
                        && profile.getAsJsonObject().get("id").getAsString().equals(collection[1])) {
                    videos = profile.getAsJsonObject().getAsJsonArray("videos");
                }
            }
            // the cursor is the last id of the page before
            int from = variables.get("cursor").isJsonNull() ? 0 : videos.asList().indexOf(variables.get("cursor")) + 1;
            // Facebook's end_cursor is an opaque string, but here it is a video id. A cursor that
            // is not among the videos makes indexOf give -1, so from is 0 and the first page is
            // served again.
            int to = Math.min(videos.size(), from + variables.get("count").getAsInt());
            JsonArray edges = new JsonArray();
            for (JsonElement id : videos.asList().subList(from, to)) {
                JsonObject video = new JsonObject();
                video.add("id", id);
                JsonObject image = new JsonObject();
                image.addProperty("uri", fb.mediaUrl("photo_" + id.getAsString() + ".jpg"));
                JsonObject node = new JsonObject();
                node.add("node", video);
                node.add("image", image);
                JsonObject edge = new JsonObject();
                edge.add("node", node);
                edges.add(edge);
            }
            JsonObject pageInfo = new JsonObject();
            pageInfo.addProperty("has_next_page", to < videos.size());
            pageInfo.add("end_cursor", to < videos.size() ? videos.get(to - 1) : JsonNull.INSTANCE);
            JsonObject pageItems = new JsonObject();
            pageItems.add("edges", edges);
            pageItems.add("page_info", pageInfo);
            JsonObject node = new JsonObject();
            node.add("pageItems", pageItems);
            JsonObject data = new JsonObject();
            data.add("node", node);
            JsonObject answer = new JsonObject();
            answer.add("data", data);
            // www's graphql answers its JSON as text/html
            return FakeFacebook.Reply.html(answer.toString());
        });
        fb.route("/mbasic/video.php", request -> {
            if (request.user == null) {
                return FakeFacebook.Reply.refused();
            }
            String id = String.valueOf(request.param("v"));
            for (JsonElement profile : profiles) {
                for (JsonElement video : profile.getAsJsonObject().getAsJsonArray("videos")) {
                    if (video.getAsString().equals(id)) {
                        String src = URLEncoder.encode(fb.mediaUrl("video_" + id + ".mp4"), StandardCharsets.UTF_8);
                        return FakeFacebook.Reply.html("<html><body><a href=\"/video_redirect/?src=" + src + "&amp;id=" + id + "\">Play</a></body></html>");
                    }
                }
            }
            return FakeFacebook.Reply.text(404, "text/html", "<html><body>This video isn't available</body></html>");
        });
    }
}
