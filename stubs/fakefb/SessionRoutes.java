/*
 * Part of the Facebook stand-in (see FakeFacebook): the page of the signed-in session that
 * Functions reads its fb_dtsg token from, mbasic's home page with its composer form.
 */
package fakefb;

import com.google.gson.JsonObject;

final class SessionRoutes {
    private SessionRoutes() {
    }

    static void register(FakeFacebook fb) {
        fb.route("/mbasic/home.php", request -> {
            JsonObject user = request.user;
            if (user == null) return FakeFacebook.Reply.refused();
            return FakeFacebook.Reply.html("<html><head><title>Facebook</title></head><body>"
                    + "<a href=\"/profile.php?id=" + user.get("id").getAsString() + "\">" + user.get("name").getAsString() + "</a>"
                    + "<form method=\"post\" action=\"/composer/mbasic/\">"
                    + "<input type=\"hidden\" name=\"fb_dtsg\" value=\"" + user.get("dtsg").getAsString() + "\">"
                    + "<textarea name=\"xc_message\"></textarea><input type=\"submit\" value=\"Post\"></form>"
                    + "</body></html>");
        });
    }
}
