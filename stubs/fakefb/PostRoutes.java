/*
 * Part of the Facebook stand-in (see FakeFacebook): posts with their photos, facebook.json's
 * "posts" (id, owner's username, text, photo ids in order). m.'s post page /<owner>/posts/<id>
 * links each photo into the post's set pcb.<id>; the photo viewer's graphql query (doc_id
 * 8840598976003829) answers for the photo nodeID of the set in mediasetToken (base64 of
 * "mediaset:pcb.<id>") one JSON object per line: that photo (currMedia) and the one after it
 * (nextMediaAfterNodeId, the first one after the last).
 */
package fakefb;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import org.jsoup.nodes.Entities;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class PostRoutes {
    private PostRoutes() {
    }

    static void register(FakeFacebook fb) {
        for (JsonElement post : fb.data.getAsJsonArray("posts")) {
            fb.route("/m/" + post.getAsJsonObject().get("owner").getAsString() + "/posts/",
                    request -> request.user == null ? FakeFacebook.Reply.refused() : page(fb, request));
        }
        fb.graphql("8840598976003829", request -> media(fb, request));
    }

    private static JsonObject post(FakeFacebook fb, String id) {
        for (JsonElement post : fb.data.getAsJsonArray("posts")) {
            if (post.getAsJsonObject().get("id").getAsString().equals(id)) return post.getAsJsonObject();
        }
        return null;
    }

    private static FakeFacebook.Reply page(FakeFacebook fb, FakeFacebook.Request request) {
        Matcher path = Pattern.compile("/m/([^/]+)/posts/(\\d+)").matcher(request.path);
        JsonObject post = path.lookingAt() ? post(fb, path.group(2)) : null;
        if (post == null || !post.get("owner").getAsString().equals(path.group(1))) {
            return FakeFacebook.Reply.text(404, "text/html", "<html><body>This content isn't available</body></html>");
        }
        String id = post.get("id").getAsString();
        StringBuilder html = new StringBuilder("<html><body><div class=\"story\"><p>")
                .append(Entities.escape(post.get("text").getAsString())).append("</p>");
        for (JsonElement photo : post.getAsJsonArray("photos")) {
            html.append("<a href=\"/photo.php?fbid=").append(photo.getAsString()).append("&amp;set=pcb.").append(id)
                    .append("&amp;type=3\"><img src=\"").append(fb.mediaUrl("photo_" + photo.getAsString() + ".jpg")).append("\"></a>");
        }
        return FakeFacebook.Reply.html(html.append("</div></body></html>").toString());
    }

    /** Typed text/html, as Facebook types these answers. */
    private static FakeFacebook.Reply media(FakeFacebook fb, FakeFacebook.Request request) {
        JsonObject variables = JsonParser.parseString(request.param("variables")).getAsJsonObject();
        String set = new String(Base64.getDecoder().decode(variables.get("mediasetToken").getAsString()), StandardCharsets.UTF_8);
        JsonObject post = set.startsWith("mediaset:pcb.") ? post(fb, set.substring("mediaset:pcb.".length())) : null;
        JsonArray photos = post == null ? new JsonArray() : post.getAsJsonArray("photos");
        int index = photos.asList().indexOf(new JsonPrimitive(variables.get("nodeID").getAsString()));
        if (index < 0) {
            return FakeFacebook.Reply.html("{\"errors\":[{\"message\":\"media not found\"}]}");
        }
        JsonObject image = new JsonObject();
        image.addProperty("uri", fb.mediaUrl("photo_" + photos.get(index).getAsString() + ".jpg"));
        JsonObject current = new JsonObject();
        current.addProperty("__typename", "Photo");
        current.addProperty("id", photos.get(index).getAsString());
        current.add("image", image);
        JsonObject first = new JsonObject();
        first.add("currMedia", current);
        JsonObject next = new JsonObject();
        next.addProperty("__typename", "Photo");
        next.addProperty("id", photos.get((index + 1) % photos.size()).getAsString());
        JsonObject second = new JsonObject();
        second.addProperty("__isMediaSet", "MediaContainerMediaSet");
        second.add("nextMediaAfterNodeId", next);
        return FakeFacebook.Reply.html(wrap(first) + "\n" + wrap(second));
    }

    private static String wrap(JsonObject data) {
        JsonObject line = new JsonObject();
        line.add("data", data);
        return line.toString();
    }
}
