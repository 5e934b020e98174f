package jd.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * Small values shared by all the app's processes: read and written through
 * SharedPreferencesProvider (its authority is set by init). Before init the values go to the
 * preferences file directly.
 */
public class SharePersistentUtils {

    private static final String SHARED_NAME = "shared_name";
    private static String sAuthority;

    public static void init(String authority) {
        sAuthority = authority;
    }

    private static Uri uri(String type) {
        return Uri.parse("content://" + sAuthority + "/" + type);
    }

    private static String query(Context context, String type, String key, String def) {
        if (sAuthority == null) {
            return null;
        }
        Cursor c = null;
        try {
            c = context.getContentResolver().query(uri(type), new String[]{key, def}, null, null, null);
            if (c != null && c.moveToFirst()) {
                return c.getString(0);
            }
        } catch (Exception e) {
            base.utils.log.DLog.e("SharePersistentUtils", e.toString());
        } finally {
            if (c != null) c.close();
        }
        return null;
    }

    private static boolean update(Context context, String type, ContentValues values) {
        if (sAuthority == null) {
            return false;
        }
        try {
            return context.getContentResolver().update(uri(type), values, null, null) > 0;
        } catch (Exception e) {
            base.utils.log.DLog.e("SharePersistentUtils", e.toString());
            return false;
        }
    }

    private static android.content.SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        ContentValues v = new ContentValues();
        v.put("key", key);
        v.put("value_boolean", value);
        if (!update(context, "boolean", v)) {
            prefs(context).edit().putBoolean(key, value).commit();
        }
    }

    public static boolean getBoolean(Context context, String key, boolean def) {
        String s = query(context, "boolean", key, String.valueOf(def));
        if (s == null) {
            return prefs(context).getBoolean(key, def);
        }
        return "1".equals(s);
    }

    public static void saveLong(Context context, String key, long value) {
        ContentValues v = new ContentValues();
        v.put("key", key);
        v.put("value_long", value);
        if (!update(context, "long", v)) {
            prefs(context).edit().putLong(key, value).commit();
        }
    }

    public static long getLong(Context context, String key, long def) {
        String s = query(context, "long", key, String.valueOf(def));
        if (s == null) {
            return prefs(context).getLong(key, def);
        }
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static void saveString(Context context, String key, String value) {
        ContentValues v = new ContentValues();
        v.put("key", key);
        v.put("value_string", value);
        if (!update(context, "string", v)) {
            prefs(context).edit().putString(key, value).commit();
        }
    }

    /** The stored text, or "" when there is none. */
    public static String getString(Context context, String key) {
        return getStringWithValue(context, key, "");
    }

    public static String getStringWithValue(Context context, String key, String def) {
        if (sAuthority == null) {
            return prefs(context).getString(key, def);
        }
        String s = query(context, "string", key, def);
        return s == null ? def : s;
    }
}
