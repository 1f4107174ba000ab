/*
 * Stand-in for Facebook's activity log (mbasic pages), part of the Facebook stand-in. Its data is
 * facebook.json's "activity_log": schema key -> category key -> entries (id, post_id, time in
 * seconds, summary, message, action "delete" or "remove", and "direct" when the list links the
 * delete or remove link itself instead of the entry's action page).
 */
package fakefb;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.jsoup.nodes.Entities;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class ActivityLogRoutes {
    /** Entries on one page of the list; a "See more" link with the next cursor follows. */
    static final int PAGE_SIZE = 5;

    private ActivityLogRoutes() {
    }

    static void register(FakeFacebook fb) {
        String user = fb.user().get("id").getAsString();
        fb.route("/mbasic/" + user + "/allactivity/", request -> request.user == null ? FakeFacebook.Reply.refused() : list(fb, request));
        fb.route("/mbasic/allactivity/", request -> request.user == null ? FakeFacebook.Reply.refused() : entryPage(fb, request));
    }

    /**
     * The entries of category_key (a category, a schema, or ALL) whose time is within timestart
     * and timeend, newest first, PAGE_SIZE from the cursor on.
     */
    private static FakeFacebook.Reply list(FakeFacebook fb, FakeFacebook.Request request) {
        String key = request.param("category_key");
        long start = Long.parseLong(request.param("timestart"));
        long end = Long.parseLong(request.param("timeend"));
        List<JsonObject> found = new ArrayList<>();
        for (Map.Entry<String, JsonElement> schema : fb.data.getAsJsonObject("activity_log").entrySet()) {
            for (Map.Entry<String, JsonElement> category : schema.getValue().getAsJsonObject().entrySet()) {
                if (!key.equals("ALL") && !key.equals(schema.getKey()) && !key.equals(category.getKey())) continue;
                for (JsonElement element : category.getValue().getAsJsonArray()) {
                    long time = element.getAsJsonObject().get("time").getAsLong();
                    if (time >= start && time <= end) found.add(element.getAsJsonObject());
                }
            }
        }
        found.sort((a, b) -> Long.compare(b.get("time").getAsLong(), a.get("time").getAsLong()));
        int cursor = request.param("cursor") == null ? 0 : Integer.parseInt(request.param("cursor"));
        StringBuilder html = new StringBuilder("<html><body><h2>Activity log</h2>");
        for (JsonObject entry : found.subList(Math.min(cursor, found.size()), Math.min(cursor + PAGE_SIZE, found.size()))) {
            String id = entry.get("id").getAsString();
            String action = entry.get("action").getAsString();
            String link = entry.has("direct") ? (action.equals("delete") ? "/allactivity/delete/" : "/allactivity/removecontent/")
                    : "/allactivity/options/";
            html.append("<div id=\"").append(id).append("\" data-time=\"").append(entry.get("time").getAsLong())
                    .append("\" data-post=\"").append(entry.get("post_id").getAsString()).append("\"><h3>")
                    .append(Entities.escape(entry.get("summary").getAsString())).append("</h3><p>")
                    .append(Entities.escape(entry.get("message").getAsString())).append("</p><a href=\"").append(link)
                    .append("?entry_id=").append(id).append("&amp;action=").append(action).append("\">").append(action).append("</a></div>");
        }
        if (cursor + PAGE_SIZE < found.size()) {
            html.append("<a id=\"see_more\" href=\"/").append(request.user.get("id").getAsString())
                    .append("/allactivity/?category_key=").append(key).append("&amp;timestart=").append(start)
                    .append("&amp;timeend=").append(end).append("&amp;cursor=").append(cursor + PAGE_SIZE).append("\">See more</a>");
        }
        return FakeFacebook.Reply.html(html.append("</body></html>").toString());
    }

    /**
     * options/: the entry's action page, with its delete link (action "delete") or remove link
     * (action "remove"). delete/ and removecontent/: take the entry out of the data when the
     * link fits its action.
     */
    private static FakeFacebook.Reply entryPage(FakeFacebook fb, FakeFacebook.Request request) {
        String id = request.param("entry_id");
        for (Map.Entry<String, JsonElement> schema : fb.data.getAsJsonObject("activity_log").entrySet()) {
            for (Map.Entry<String, JsonElement> category : schema.getValue().getAsJsonObject().entrySet()) {
                JsonArray entries = category.getValue().getAsJsonArray();
                for (int i = 0; i < entries.size(); i++) {
                    JsonObject entry = entries.get(i).getAsJsonObject();
                    if (!entry.get("id").getAsString().equals(id)) continue;
                    boolean delete = entry.get("action").getAsString().equals("delete");
                    if (request.path.endsWith("/options/")) {
                        return FakeFacebook.Reply.html("<html><body><h3>" + Entities.escape(entry.get("summary").getAsString())
                                + "</h3><a href=\"/allactivity/" + (delete ? "delete" : "removecontent") + "/?entry_id=" + id
                                + "&amp;post_id=" + entry.get("post_id").getAsString() + "\">" + (delete ? "Delete" : "Remove") + "</a></body></html>");
                    }
                    if (request.path.endsWith(delete ? "/delete/" : "/removecontent/")) {
                        entries.remove(i);
                        return FakeFacebook.Reply.html("<html><body>Done</body></html>");
                    }
                }
            }
        }
        return FakeFacebook.Reply.text(404, "text/html", "<html><body>This content isn't available</body></html>");
    }
}
