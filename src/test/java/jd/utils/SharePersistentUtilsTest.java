package jd.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Shared values go through SharedPreferencesProvider, so every process of the app sees the same ones. */
@RunWith(RobolectricTestRunner.class)
public class SharePersistentUtilsTest {

    private static final String AUTHORITY = "content://com.jd.android.provider.preference/";

    @Test
    public void valuesPassThroughTheProvider() {
        Application app = RuntimeEnvironment.getApplication();
        SharePersistentUtils.saveString(app, "couponTipForOut", "您有新优惠券");
        try (Cursor c = app.getContentResolver().query(Uri.parse(AUTHORITY + "string"),
                new String[]{"couponTipForOut", ""}, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("您有新优惠券", c.getString(0));
        }

        ContentValues v = new ContentValues();
        v.put("key", "is_first");
        v.put("value_boolean", true);
        app.getContentResolver().update(Uri.parse(AUTHORITY + "boolean"), v, null, null);
        assertTrue(SharePersistentUtils.getBoolean(app, "is_first", false));

        SharePersistentUtils.saveLong(app, "cacheTime", 1234L);
        assertEquals(1234L, SharePersistentUtils.getLong(app, "cacheTime", 0));
        assertEquals(7L, SharePersistentUtils.getLong(app, "lastTime", 7));
        assertEquals("无", SharePersistentUtils.getStringWithValue(app, "missing", "无"));
    }
}
