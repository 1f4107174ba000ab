/*
 * Part of the Facebook stand-in (see FakeFacebook): mbasic's birthdays page of the session's
 * friends, from facebook.json's "birthdays" (each friend's id, name, username and "MM-DD" date),
 * PAGE_SIZE friends a page with a "See more" link carrying the next cursor.
 */
package fakefb;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.jsoup.nodes.Entities;

import java.time.Month;
import java.time.format.TextStyle;
import java.util.Locale;

final class BirthdayRoutes {
    static final int PAGE_SIZE = 4;

    private BirthdayRoutes() {
    }

    static void register(FakeFacebook fb) {
        fb.route("/mbasic/events/calendar/birthdays/", request -> {
            if (request.user == null) return FakeFacebook.Reply.refused();
            JsonArray friends = fb.data.getAsJsonArray("birthdays");
            int cursor = request.param("cursor") == null ? 0 : Integer.parseInt(request.param("cursor"));
            StringBuilder html = new StringBuilder("<html><body><h2>Birthdays</h2>");
            for (int i = cursor; i < Math.min(cursor + PAGE_SIZE, friends.size()); i++) {
                JsonObject friend = friends.get(i).getAsJsonObject();
                String[] date = friend.get("date").getAsString().split("-");
                html.append("<div class=\"birthday\"><img src=\"").append(fb.mediaUrl("photo_" + friend.get("id").getAsString() + ".jpg"))
                        .append("\"><a href=\"/").append(friend.get("username").getAsString()).append("\">")
                        .append(Entities.escape(friend.get("name").getAsString())).append("</a><span>")
                        .append(Month.of(Integer.parseInt(date[0])).getDisplayName(TextStyle.FULL, Locale.ENGLISH))
                        .append(' ').append(Integer.parseInt(date[1])).append("</span></div>");
            }
            if (cursor + PAGE_SIZE < friends.size()) {
                html.append("<a id=\"see_more\" href=\"/events/calendar/birthdays/?cursor=").append(cursor + PAGE_SIZE).append("\">See more</a>");
            }
            return FakeFacebook.Reply.html(html.append("</body></html>").toString());
        });
    }
}
