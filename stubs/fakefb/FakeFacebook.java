/*
 * Stand-in for the Facebook web service, which can't be had here (see README). A small HTTP server
 * on 127.0.0.1 that the start command and the tests run. Its answers are computed from its own data
 * file, stubs/fakefb/facebook.json, and from the request. Each screen's endpoints stand in their own
 * *Routes class, registered in start().
 */
package fakefb;

import com.example.myapplication.Consts;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;

public final class FakeFacebook {
    /** One endpoint: computes the reply to a request. */
    public interface Route {
        Reply handle(Request request) throws Exception;
    }

    /** What a route is given: method, path, query and form parameters, cookies, headers. */
    public static final class Request {
        public String method, path, body;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, String> cookies = new LinkedHashMap<>();
        public final Map<String, String> headers = new LinkedHashMap<>();
        /** The signed-in user of the data file when the session cookie matches, else null. */
        public JsonObject user;

        public String param(String name) {
            return params.get(name);
        }
    }

    public static final class Reply {
        public final int status;
        public final String type;
        public final byte[] bytes;

        public Reply(int status, String type, byte[] bytes) {
            this.status = status;
            this.type = type;
            this.bytes = bytes;
        }

        public static Reply text(int status, String type, String text) {
            return new Reply(status, type, text.getBytes(StandardCharsets.UTF_8));
        }

        public static Reply html(String html) {
            return text(200, "text/html; charset=utf-8", html);
        }

        public static Reply json(JsonElement json) {
            return text(200, "application/json", json.toString());
        }

        /** The answer to a request without the session cookie. */
        public static Reply refused() {
            return text(401, "text/plain", "login required");
        }
    }

    public static final String DATA_FILE = "stubs/fakefb/facebook.json";

    public final JsonObject data;
    private final HttpServer server;
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final Map<String, Route> graphql = new LinkedHashMap<>();

    private FakeFacebook() throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(DATA_FILE)), StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        route("/media/", request -> media(request.path.substring("/media/".length())));
    }

    /** Starts the stand-in with every screen's endpoints and points Consts' Facebook bases at it. */
    public static FakeFacebook start() throws IOException {
        FakeFacebook fb = new FakeFacebook();
        ActivityLogRoutes.register(fb);
        VideoRoutes.register(fb);
        fb.server.start();
        String base = fb.base();
        Consts.FB_WWW = base + "/www";
        Consts.FB_M = base + "/m";
        Consts.FB_MBASIC = base + "/mbasic";
        Consts.FB_GRAPH = base + "/graph";
        SessionRoutes.register(fb);
        AlbumRoutes.register(fb);
        BirthdayRoutes.register(fb);
        PostRoutes.register(fb);
        SchedulerRoutes.register(fb);
        ProfileRoutes.register(fb);
        TaggedRoutes.register(fb);
        UserVideoRoutes.register(fb);
        IdentityRoutes.register(fb);
        return fb;
    }

    public void stop() {
        server.stop(0);
    }

    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public JsonObject user() {
        return data.getAsJsonObject("user");
    }

    /** The session cookie of the data file's user, as the WebView holds it. */
    public String sessionCookie() {
        return "c_user=" + user().get("id").getAsString() + "; xs=" + user().get("xs").getAsString();
    }

    /** Signs the WebView in: the session cookie of the data file's user goes into CookieManager. */
    public void signIn() {
        android.webkit.CookieManager cookies = android.webkit.CookieManager.getInstance();
        for (String part : sessionCookie().split("; ")) {
            cookies.setCookie(Consts.FB_WWW, part);
        }
    }

    /** A page or API under a path prefix (host part included, e.g. "/m/profile.php"). */
    public void route(String pathPrefix, Route route) {
        routes.put(pathPrefix, route);
    }

    /** A graphql query of www's /api/graphql/, chosen by its doc_id. */
    public void graphql(String docId, Route route) {
        graphql.put(docId, route);
    }

    /** The URL of a photo's or video's bytes (name like "photo_123.jpg" or "video_9.mp4"). */
    public String mediaUrl(String name) {
        return base() + "/media/" + name;
    }

    /** Bytes computed from the name: a small PNG of a colour of its own, or an MP4 file-type box. */
    static Reply media(String name) throws IOException {
        int hash = name.hashCode();
        if (name.endsWith(".mp4")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1'});
            out.write(name.getBytes(StandardCharsets.UTF_8));
            return new Reply(200, "video/mp4", out.toByteArray());
        }
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        byte[] row = {0, (byte) (hash >> 16), (byte) (hash >> 8), (byte) hash, (byte) (hash >> 16), (byte) (hash >> 8), (byte) hash};
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        raw.write(row);
        raw.write(row);
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        try (java.util.zip.DeflaterOutputStream z = new java.util.zip.DeflaterOutputStream(idat)) {
            z.write(raw.toByteArray());
        }
        byte[][] chunks = {{'I', 'H', 'D', 'R', 0, 0, 0, 2, 0, 0, 0, 2, 8, 2, 0, 0, 0}, concat("IDAT", idat.toByteArray()), {'I', 'E', 'N', 'D'}};
        for (byte[] chunk : chunks) {
            int length = chunk.length - 4;
            png.write(new byte[]{(byte) (length >> 24), (byte) (length >> 16), (byte) (length >> 8), (byte) length});
            png.write(chunk);
            crc.reset();
            crc.update(chunk);
            long c = crc.getValue();
            png.write(new byte[]{(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c});
        }
        return new Reply(200, name.endsWith(".png") ? "image/png" : "image/jpeg", png.toByteArray());
    }

    private static byte[] concat(String type, byte[] body) {
        byte[] out = new byte[4 + body.length];
        System.arraycopy(type.getBytes(StandardCharsets.US_ASCII), 0, out, 0, 4);
        System.arraycopy(body, 0, out, 4, body.length);
        return out;
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            reply = dispatch(read(exchange));
        } catch (Exception e) {
            reply = Reply.text(500, "text/plain", String.valueOf(e));
        }
        exchange.getResponseHeaders().add("Content-Type", reply.type);
        exchange.sendResponseHeaders(reply.status, reply.bytes.length == 0 ? -1 : reply.bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.bytes);
        }
    }

    private Request read(HttpExchange exchange) throws IOException {
        Request request = new Request();
        request.method = exchange.getRequestMethod();
        request.path = exchange.getRequestURI().getPath();
        exchange.getRequestHeaders().forEach((k, v) -> request.headers.put(k.toLowerCase(), v.get(0)));
        parseForm(exchange.getRequestURI().getRawQuery(), request.params);
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            in.transferTo(buffer);
            request.body = buffer.toString(StandardCharsets.UTF_8);
        }
        if (request.headers.getOrDefault("content-type", "").startsWith("application/x-www-form-urlencoded")) {
            parseForm(request.body, request.params);
        }
        String cookie = request.headers.get("cookie");
        if (cookie != null) {
            for (String part : cookie.split(";")) {
                int eq = part.indexOf('=');
                if (eq > 0) request.cookies.put(part.substring(0, eq).trim(), part.substring(eq + 1).trim());
            }
        }
        JsonObject user = user();
        if (user.get("id").getAsString().equals(request.cookies.get("c_user"))
                && user.get("xs").getAsString().equals(request.cookies.get("xs"))) {
            request.user = user;
        }
        return request;
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private Reply dispatch(Request request) throws Exception {
        if (request.path.equals("/www/api/graphql/") || request.path.equals("/www/api/graphql")) {
            if (request.user == null) return Reply.text(401, "application/json", "{\"error\":\"not signed in\"}");
            if (!user().get("dtsg").getAsString().equals(request.param("fb_dtsg"))) {
                return Reply.text(403, "application/json", "{\"error\":\"missing or wrong fb_dtsg\"}");
            }
            Route route = graphql.get(request.param("doc_id"));
            return route == null ? Reply.text(404, "application/json", "{\"error\":\"unknown doc_id\"}") : route.handle(request);
        }
        String best = null;
        for (String prefix : routes.keySet()) {
            if (request.path.startsWith(prefix) && (best == null || prefix.length() > best.length())) best = prefix;
        }
        if (best == null) return Reply.text(404, "text/plain", "no such page: " + request.path);
        return routes.get(best).handle(request);
    }
}
