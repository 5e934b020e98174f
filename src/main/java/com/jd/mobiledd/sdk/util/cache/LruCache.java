package com.jd.mobiledd.sdk.util.cache;

/**
 * 按最近使用淘汰的缓存；容量的单位由 sizeOf 决定（默认每项为 1）。
 */
public class LruCache<K, V> extends android.util.LruCache<K, V> {

    public LruCache(int maxSize) {
        super(maxSize);
    }

    /** 清空缓存 */
    public void clear() {
        evictAll();
    }
}
