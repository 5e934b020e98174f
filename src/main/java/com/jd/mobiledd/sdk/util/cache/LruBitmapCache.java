package com.jd.mobiledd.sdk.util.cache;

import android.graphics.Bitmap;

/**
 * 图片的内存缓存，容量按图片占用的字节数计。
 */
public class LruBitmapCache extends LruCache<String, Bitmap> {

    /**
     * @param maxSize 最多占用的字节数
     */
    public LruBitmapCache(int maxSize) {
        super(maxSize);
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return value.getRowBytes() * value.getHeight();
    }
}
