package base.net.open;

/**
 * Told of the cookies a response sets: the raw Set-Cookie value (a JSON array of the cookie
 * strings) and the parsed list.
 */
public interface CookieListener<T> {
    void onResponse(String cookie, T cookies);
}
