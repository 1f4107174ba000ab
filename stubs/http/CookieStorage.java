package http;

import java.util.List;

/** Stand-in: an HTTP client's cookie store, the interface AppHelpers implements. */
public interface CookieStorage {
    List getCookieList(RequestUrl url);

    void setCookies(RequestUrl url, List list);
}
