/*
 * Reads the WebView's cookie for the site and makes every Jsoup request carry it, with the stored
 * user agent or the WebView default when none is stored. getUserInfo parses that cookie. getDtsg
 * fetches the home page through getDocument, which goes through request and turns any failure into
 * an empty document.
 */
package com.example.myapplication;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.WebSettings;

import com.example.myapplication.scheduler.User;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import java.io.IOException;

/**
 * The signed-in Facebook session of the WebView: its cookie, user, fb_dtsg token, and pages
 * fetched with it.
 */
public class Functions {

    public String ua;

    public Functions(Context context) {
        ua = PreferencesManager.getInstance(context).getUa();
        // An empty stored value means none was saved, so the WebView's default agent is used.
        if (ua.isEmpty()) ua = WebSettings.getDefaultUserAgent(context);
    }

    /** The cookie header of the session, null when the WebView holds none. */
    public String getCookie() {
        return CookieManager.getInstance().getCookie(Consts.FB_WWW);
    }

    /** c_user and xs of the session cookie (null where missing). */
    public User getUserInfo() {
        User user = new User(null, null);
        String cookie = getCookie();
        if (cookie == null) return user;
        for (String part : cookie.split(";")) {
            // Parts look like " c_user=123", so trim drops the space after ";" and the limit of 2
            // keeps "=" inside a value: "xs=ab=cd" gives xs "ab=cd". A later duplicate overwrites
            // an earlier one.
            String[] pair = part.trim().split("=", 2);
            if (pair.length < 2) continue;
            if (pair[0].equals("c_user")) user.c_user = pair[1];
            else if (pair[0].equals("xs")) user.xs = pair[1];
        }
        return user;
    }

    /** The fb_dtsg token of the session, from the hidden form field of its home page; "" when refused. */
    public String getDtsg() {
        // Jsoup's val gives the first match's value, or an empty string when no field matches, as
        // on a failed fetch.
        return getDocument(Consts.FB_MBASIC + "/home.php").select("input[name=fb_dtsg]").val();
    }

    /** The page fetched with the session; an empty document when the fetch fails. */
    public Document getDocument(String url) {
        try {
            return request(url).parse();
        } catch (IOException e) {
            return new Document(url);
        }
    }

    /** Fetches a page with the session's cookie and user agent. */
    public Connection.Response request(String url) throws IOException {
        Connection connection = Jsoup.connect(url).userAgent(ua);
        String cookie = getCookie();
        if (cookie != null) connection.header("cookie", cookie);
        // As Jsoup does by default, an error HTTP status throws here too, so getDocument turns it
        // into an empty document.
        return connection.execute();
    }
}
