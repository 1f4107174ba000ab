/*
 * Part of the Facebook stand-in (see FakeFacebook): what the name changer screen calls. The graphql
 * query of the session's identities (its Facebook profile, from "user", and the accounts linked to
 * it, from "identities") and the mutation that changes one identity's name, refusing a name that is
 * empty or longer than the data's max_name_length.
 */
package fakefb;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

final class IdentityRoutes {
    private IdentityRoutes() {
    }

    static void register(FakeFacebook fb) {
        fb.graphql("6432751093497129", request -> {
            JsonArray identities = new JsonArray();
            for (JsonObject identity : identities(fb)) {
                JsonObject node = identity.deepCopy();
                node.remove("xs");
                node.remove("dtsg");
                node.addProperty("platform", identity.has("platform") ? identity.get("platform").getAsString() : "FACEBOOK");
                node.addProperty("picture", fb.mediaUrl("photo_avatar_" + identity.get("id").getAsString() + ".jpg"));
                identities.add(node);
            }
            return AlbumRoutes.data("identities", identities);
        });
        fb.graphql("7038215869526254", request -> {
            JsonObject variables = JsonParser.parseString(request.param("variables")).getAsJsonObject();
            String name = variables.get("full_name").getAsString().trim();
            int maxLength = fb.data.getAsJsonObject("identities").get("max_name_length").getAsInt();
            if (name.isEmpty()) return AlbumRoutes.error("Please enter a name.");
            if (name.length() > maxLength) return AlbumRoutes.error("A name can have at most " + maxLength + " characters.");
            for (JsonObject identity : identities(fb)) {
                if (identity.get("id").getAsString().equals(variables.get("identity_id").getAsString())) {
                    identity.addProperty("name", name);
                    JsonObject changed = new JsonObject();
                    changed.addProperty("id", identity.get("id").getAsString());
                    changed.addProperty("name", name);
                    return AlbumRoutes.data("update_name", changed);
                }
            }
            return AlbumRoutes.error("No such account.");
        });
    }

    /** The profile of the session first, then its linked accounts. */
    private static List<JsonObject> identities(FakeFacebook fb) {
        List<JsonObject> identities = new ArrayList<>();
        identities.add(fb.user());
        for (JsonElement linked : fb.data.getAsJsonObject("identities").getAsJsonArray("linked")) {
            identities.add(linked.getAsJsonObject());
        }
        return identities;
    }
}
