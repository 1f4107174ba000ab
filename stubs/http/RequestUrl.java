package http;

/** Stand-in: the URL of an HTTP request, as handed to a {@link CookieStorage}. */
public final class RequestUrl {
    public final String url;

    public RequestUrl(String url) {
        this.url = url;
    }
}
