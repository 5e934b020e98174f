package jd.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values the screens keep between starts: search history, hot words per store, the home data's
 * digest, the time of the last pulled ad and the discover tab switch.
 */
public class PersistentUtils {

    private static final String NAME = "pdj_persistent";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    private static void put(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).commit();
    }

    private static String get(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void saveSearcherHistory(Context context, String history) {
        put(context, "search_history", history);
    }

    public static String getSearcherHistory(Context context) {
        return get(context, "search_history");
    }

    public static void saveHots(Context context, String storeId, String hots) {
        put(context, "hots_" + storeId, hots);
    }

    public static String getHots(Context context, String storeId) {
        return get(context, "hots_" + storeId);
    }

    public static void saveMD5Content(Context context, String md5) {
        put(context, "md5_content", md5);
    }

    public static String getMD5Content(Context context) {
        return get(context, "md5_content");
    }

    public static void savePullAdvTime(Context context, String time) {
        put(context, "pull_adv_time", time);
    }

    public static String getPullAdvTime(Context context) {
        return get(context, "pull_adv_time");
    }

    public static void saveTabDiscover(Context context, String key, String value) {
        put(context, "tab_" + key, value);
    }

    public static String getTabDiscover(Context context, String key) {
        return get(context, "tab_" + key);
    }
}
