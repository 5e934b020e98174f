package jd.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * The Gson the app parses answers with: it tolerates special floating values and keeps nulls out.
 */
public class GsonUtil {

    public static Gson createGson() {
        return new GsonBuilder().serializeSpecialFloatingPointValues().create();
    }

    public static Gson generateGson() {
        return createGson();
    }
}
