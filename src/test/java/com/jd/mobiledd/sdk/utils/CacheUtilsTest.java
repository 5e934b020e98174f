package com.jd.mobiledd.sdk.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CacheUtilsTest {

    @Test
    public void clearingTheCacheLeavesAShownBitmapDrawable() {
        Bitmap shown = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        CacheUtils.cachedImage("/photo.jpg", shown);
        Bitmap fromCache = CacheUtils.getCacheImage("/photo.jpg");

        CacheUtils.clear();

        assertNull(CacheUtils.getCacheImage("/photo.jpg"));
        assertFalse(fromCache.isRecycled());
    }
}
