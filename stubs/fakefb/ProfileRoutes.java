/*
 * Part of the Facebook stand-in (see FakeFacebook): the mbasic profile page of each username, whose
 * photos link holds the user id as owner_id, and the graph API's picture of each user id. The
 * profiles are the signed-in user and those under "profile_pictures" in facebook.json.
 */
package fakefb;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class ProfileRoutes {
    private ProfileRoutes() {
    }

    static void register(FakeFacebook fb) {
        List<JsonElement> profiles = new ArrayList<>();
        profiles.add(fb.user());
        fb.data.getAsJsonArray("profile_pictures").forEach(profiles::add);
        for (JsonElement element : profiles) {
            JsonObject profile = element.getAsJsonObject();
            String id = profile.get("id").getAsString();
            String page = "/mbasic/" + profile.get("username").getAsString();
            String name = profile.get("name").getAsString();
            fb.route(page, request -> {
                if (!request.path.equals(page) && !request.path.equals(page + "/")) {
                    return FakeFacebook.Reply.text(404, "text/plain", "no such page: " + request.path);
                }
                if (request.user == null) return FakeFacebook.Reply.refused();
                return FakeFacebook.Reply.html("<html><head><title>" + name + "</title></head><body>"
                        + "<h3>" + name + "</h3><a href=\"/photos/album.php?owner_id=" + id + "\">Photos</a>"
                        + "</body></html>");
            });
            fb.route("/graph/" + id + "/picture", request -> FakeFacebook.media("profile_" + id + ".jpg"));
        }
    }
}
