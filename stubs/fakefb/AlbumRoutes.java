/*
 * Part of the Facebook stand-in (see FakeFacebook): what the album download screen calls. The
 * graphql grids of an album or of a profile's photo collection, paged by cursor; one photo's
 * largest image; and a story page whose viewer shows its photo. Computed from the "albums" and
 * "photos" of facebook.json.
 */
package fakefb;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.function.Function;

final class AlbumRoutes {
    private AlbumRoutes() {
    }

    static void register(FakeFacebook fb) {
        fb.graphql("9324485387595663", request -> grid(fb, request, "mediaset", "media", photo -> {
            JsonObject image = new JsonObject();
            image.addProperty("uri", fb.mediaUrl("photo_" + id(photo) + "_s.jpg"));
            JsonObject node = new JsonObject();
            node.addProperty("id", id(photo));
            node.add("image", image);
            return node;
        }));
        fb.graphql("5520045484790315", request -> grid(fb, request, "node", "grid_media", photo -> {
            JsonObject node = new JsonObject();
            node.addProperty("id", id(photo));
            return node;
        }));
        fb.graphql("7871023289664182", request -> {
            String photoId = variables(request).get("nodeID").getAsString();
            if (photo(fb, photoId) == null) return error("no such photo");
            JsonObject image = new JsonObject();
            image.addProperty("uri", fb.mediaUrl("photo_" + photoId + ".jpg"));
            return data("currMedia", object("image", image));
        });
        fb.route("/m/stories/", request -> {
            if (request.user == null) return FakeFacebook.Reply.refused();
            JsonObject photo = photo(fb, request.path.substring("/m/stories/".length()).replace("/", ""));
            if (photo == null || !photo.has("story")) return FakeFacebook.Reply.text(404, "text/html", "<html><body>No story</body></html>");
            // the viewer, whose close button and photo stand in its first "img contain" element
            return FakeFacebook.Reply.html("<html><body><div class=\"img contain\" role=\"dialog\">"
                    + "<div aria-label=\"Close story\" role=\"button\">x</div>"
                    + "<img class=\"img contain\" src=\"" + fb.mediaUrl("photo_" + id(photo) + ".jpg") + "\"></div></body></html>");
        });
    }

    /** A page of a set's photos after the request's cursor (the base64 of the last id handed out). */
    private static FakeFacebook.Reply grid(FakeFacebook fb, FakeFacebook.Request request, String outer, String inner,
                                           Function<JsonObject, JsonObject> node) {
        JsonObject variables = variables(request);
        List<JsonObject> photos = set(fb, variables.get("id").getAsString());
        int from = 0;
        JsonElement cursor = variables.get("cursor");
        if (cursor != null && !cursor.isJsonNull()) {
            from = -1;
            String after = new String(Base64.getDecoder().decode(cursor.getAsString()), StandardCharsets.UTF_8);
            for (int i = 0; i < photos.size(); i++) {
                if (id(photos.get(i)).equals(after)) from = i + 1;
            }
            if (from < 0 || after.isEmpty()) return error("invalid cursor");
        }
        int to = Math.min(photos.size(), from + variables.get("count").getAsInt());
        JsonArray edges = new JsonArray();
        for (JsonObject photo : photos.subList(from, to)) {
            edges.add(object("node", node.apply(photo)));
        }
        JsonObject pageInfo = new JsonObject();
        pageInfo.addProperty("has_next_page", to < photos.size());
        pageInfo.addProperty("end_cursor", to == 0 ? null
                : Base64.getEncoder().encodeToString(id(photos.get(to - 1)).getBytes(StandardCharsets.UTF_8)));
        JsonObject media = object("edges", edges);
        media.add("page_info", pageInfo);
        return data(outer, object(inner, media));
    }

    /**
     * The photos of an album id, or of a profile's collection, base64 of
     * "app_collection:{profile}:2305272732:{4: photos of the profile | 5: the profile's own photos}".
     */
    private static List<JsonObject> set(FakeFacebook fb, String id) {
        String[] collection = {};
        try {
            collection = new String(Base64.getDecoder().decode(id), StandardCharsets.UTF_8).split(":");
        } catch (IllegalArgumentException notBase64) {
            // an album id
        }
        boolean isCollection = collection.length == 4 && collection[0].equals("app_collection");
        List<JsonObject> photos = new ArrayList<>();
        for (JsonElement element : fb.data.getAsJsonArray("photos")) {
            JsonObject photo = element.getAsJsonObject();
            String album = photo.has("album") ? photo.get("album").getAsString() : "";
            boolean in = !isCollection ? album.equals(id)
                    : collection[3].equals("4") ? photo.has("tags") && photo.getAsJsonArray("tags").contains(new JsonPrimitive(collection[1]))
                    : collection[1].equals(ownerOf(fb, album));
            if (in) photos.add(photo);
        }
        return photos;
    }

    private static String ownerOf(FakeFacebook fb, String albumId) {
        for (JsonElement album : fb.data.getAsJsonArray("albums")) {
            if (id(album.getAsJsonObject()).equals(albumId)) return album.getAsJsonObject().get("owner").getAsString();
        }
        return null;
    }

    private static JsonObject photo(FakeFacebook fb, String photoId) {
        for (JsonElement photo : fb.data.getAsJsonArray("photos")) {
            if (id(photo.getAsJsonObject()).equals(photoId)) return photo.getAsJsonObject();
        }
        return null;
    }

    private static String id(JsonObject object) {
        return object.get("id").getAsString();
    }

    private static JsonObject variables(FakeFacebook.Request request) {
        return JsonParser.parseString(request.param("variables")).getAsJsonObject();
    }

    private static JsonObject object(String key, JsonElement value) {
        JsonObject object = new JsonObject();
        object.add(key, value);
        return object;
    }

    /** www's graphql answers its JSON as text/html, which is what the app's jsoup calls accept. */
    private static FakeFacebook.Reply graphql(JsonElement json) {
        return FakeFacebook.Reply.text(200, "text/html; charset=utf-8", json.toString());
    }

    static FakeFacebook.Reply data(String key, JsonElement value) {
        return graphql(object("data", object(key, value)));
    }

    static FakeFacebook.Reply error(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("message", message);
        JsonArray errors = new JsonArray();
        errors.add(error);
        return graphql(object("errors", errors));
    }
}
