/*
 * Part of the Facebook stand-in (see FakeFacebook): the Graph API's list of the posts a profile is
 * tagged in, from facebook.json's "tagged" (each profile's id, username and posts: id, author,
 * page_id, message if any, created_time), PAGE_SIZE posts a page with a paging.next link carrying the
 * next cursor; and the picture of each page that posted one.
 */
package fakefb;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class TaggedRoutes {
    static final int PAGE_SIZE = 2;

    private TaggedRoutes() {
    }

    static void register(FakeFacebook fb) {
        for (JsonElement element : fb.data.getAsJsonArray("tagged")) {
            JsonObject profile = element.getAsJsonObject();
            JsonArray posts = profile.getAsJsonArray("posts");
            FakeFacebook.Route route = request -> {
                if (request.user == null) return FakeFacebook.Reply.refused();
                int from = request.param("after") == null ? 0 : Integer.parseInt(request.param("after"));
                JsonArray data = new JsonArray();
                for (int i = from; i < Math.min(from + PAGE_SIZE, posts.size()); i++) {
                    JsonObject post = posts.get(i).getAsJsonObject();
                    JsonObject author = new JsonObject();
                    author.add("name", post.get("author"));
                    author.add("id", post.get("page_id"));
                    JsonObject item = new JsonObject();
                    item.add("id", post.get("id"));
                    item.add("from", author);
                    // the Graph API leaves out the message of a post that has none
                    if (post.has("message")) item.add("message", post.get("message"));
                    item.add("created_time", post.get("created_time"));
                    data.add(item);
                }
                JsonObject answer = new JsonObject();
                answer.add("data", data);
                // Unlike the Graph API, which gives a paging.cursors object with opaque before and
                // after strings beside next, this gives only next, and its after is the plain
                // index of the next page's first post; a client that reads paging.cursors finds
                // nothing here.
                if (from + PAGE_SIZE < posts.size()) {
                    JsonObject paging = new JsonObject();
                    paging.addProperty("next", fb.base() + request.path + "?fields=" + request.param("fields") + "&after=" + (from + PAGE_SIZE));
                    answer.add("paging", paging);
                }
                // as the Graph API has long served its JSON: text/javascript
                return FakeFacebook.Reply.text(200, "text/javascript; charset=UTF-8", answer.toString());
            };
            fb.route("/graph/v17.0/" + profile.get("id").getAsString() + "/tagged", route);
            fb.route("/graph/v17.0/" + profile.get("username").getAsString() + "/tagged", route);
            for (JsonElement post : posts) {
                String pageId = post.getAsJsonObject().get("page_id").getAsString();
                fb.route("/graph/" + pageId + "/picture", request -> FakeFacebook.media("photo_" + pageId + ".jpg"));
            }
        }
    }
}
