package jd.utils;

import android.text.TextUtils;

import java.net.URLDecoder;

/**
 * Parameters of in-app links (openApp.jddj://...?key=value&amp;...).
 */
public class UrlTools {

    /** The decoded value of the parameter, or null. */
    public static String getValue(String url, String key) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) {
            return null;
        }
        int q = url.indexOf('?');
        String query = q >= 0 ? url.substring(q + 1) : url;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq >= 0 ? pair.substring(0, eq) : pair;
            if (key.equals(k)) {
                String v = eq >= 0 ? pair.substring(eq + 1) : "";
                try {
                    return URLDecoder.decode(v, "UTF-8");
                } catch (Exception e) {
                    return v;
                }
            }
        }
        return null;
    }

    /** True when the parameter is "1" or "true". */
    public static boolean isNeed(String url, String key) {
        String v = getValue(url, key);
        return "1".equals(v) || "true".equalsIgnoreCase(v);
    }

    /** The pay token of a pay link: its "body" parameter. */
    public static String getToken(String url) {
        return getValue(url, "body");
    }
}
