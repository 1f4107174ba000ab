/*
 * Part of the Facebook stand-in (see FakeFacebook): what the message scheduler calls. mbasic's
 * page of the session's friends ("friends" of facebook.json), and the send form's target, which
 * takes a message to one of them and records it in the data's "sent_messages".
 */
package fakefb;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class SchedulerRoutes {
    private SchedulerRoutes() {
    }

    static void register(FakeFacebook fb) {
        JsonArray sent = new JsonArray();
        fb.data.add("sent_messages", sent);
        fb.route("/mbasic/me/friends", request -> {
            if (request.user == null) return FakeFacebook.Reply.refused();
            StringBuilder html = new StringBuilder("<html><body>");
            for (JsonElement friend : fb.data.getAsJsonArray("friends")) {
                String id = friend.getAsJsonObject().get("id").getAsString(), name = friend.getAsJsonObject().get("name").getAsString();
                html.append("<div class=\"friend\"><img src=\"").append(fb.mediaUrl("photo_" + id + ".jpg")).append("\" alt=\"")
                        .append(name).append("\"><a href=\"/profile.php?id=").append(id).append("\">").append(name).append("</a></div>");
            }
            return FakeFacebook.Reply.html(html.append("</body></html>").toString());
        });
        fb.route("/mbasic/messages/send/", request -> {
            if (request.user == null) return FakeFacebook.Reply.refused();
            if (!request.user.get("dtsg").getAsString().equals(request.param("fb_dtsg"))) {
                return FakeFacebook.Reply.text(403, "text/html", "<html><body>Wrong fb_dtsg</body></html>");
            }
            for (JsonElement friend : fb.data.getAsJsonArray("friends")) {
                String id = friend.getAsJsonObject().get("id").getAsString();
                if (id.equals(request.param("ids[" + id + "]")) && request.param("body") != null) {
                    JsonObject message = new JsonObject();
                    message.addProperty("to", id);
                    message.addProperty("body", request.param("body"));
                    sent.add(message);
                    return FakeFacebook.Reply.html("<html><body>Message sent</body></html>");
                }
            }
            return FakeFacebook.Reply.text(404, "text/html", "<html><body>No such friend</body></html>");
        });
    }
}
