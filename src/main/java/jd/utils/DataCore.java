package jd.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * In-memory store of preloaded responses, keyed by the request's URL with its parameters.
 */
public class DataCore {

    private static final Map<String, Object> DATA = new HashMap<String, Object>();

    public static synchronized void put(String key, Object value) {
        DATA.put(key, value);
    }

    /** The stored value, or null; with remove set, the value is taken out (it serves once). */
    public static synchronized Object get(String key, boolean remove) {
        return remove ? DATA.remove(key) : DATA.get(key);
    }
}
