package com.jd.mobiledd.sdk.utils;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.text.TextUtils;

import com.jd.mobiledd.sdk.foreground.ForegroundAppSetting;

import java.util.Iterator;
import java.util.Map;

/**
 * 缓存管理类，用于SDK中临时信息的缓存
 *
 */
public final class CacheUtils {

	private final static String TAG = CacheUtils.class.getSimpleName();

	public CacheUtils() {
	}

	/**
	 * 字符串缓存（含Sid）
	 */
	private static LruCache<String, String> strCache = new LruCache<String, String>(50);

	/**
	 * 图片缓存
	 */
	private static LruCache<String, Bitmap> imageCache = new LruCache<String, Bitmap>(10);

	/**
	 * 获取缓存SID,如果没有，则计算并且保存后返回
	 *
	 * @param accountName
	 * @return
	 */
	public static String getCachedSid(String accountName) {
		// An empty account name returns an empty sid without touching the cache. The sid depends
		// only on the account name plus mgPin, so an evicted entry is recomputed to the same
		// value.
		String sid = "";
		if (!TextUtils.isEmpty(accountName)) {
			String key = accountName;
			key += ForegroundAppSetting.getInst().mgPin;
			sid = strCache.get(key);
			if (TextUtils.isEmpty(sid)) {
				Log.d(TAG, "从Cache中未获得sid");
				sid = "wid-" + Md5Encrypt.md5(key);
				strCache.put(key, sid);
			} else {
				Log.d(TAG, "从Cache中获得了sid");
			}
		}
		return sid;
	}

	/**
	 * 缓存字符信息
	 *
	 * @param key
	 * @param value
	 */
	public static void cachedString(String key, String value) {
		strCache.put(key, value);
	}

	/**
	 * 获取缓存的Image
	 *
	 * @param key
	 * @return
	 */
	public static Bitmap getCacheImage(String key) {
		return imageCache.get(key);
	}

	/**
	 * 缓存Image
	 *
	 * @param key
	 * @param bitmap
	 */
	public static void cachedImage(String key, Bitmap bitmap) {
		// Capacity is 10 entries, not bytes; bitmaps dropped by eviction or by clear() are not
		// recycled.
		imageCache.put(key, bitmap);
	}

	/**
	 * 根据Key值，获取String信息
	 *
	 * @param key
	 * @return
	 */
	public static String getCacheString(String key) {
		return strCache.get(key);
	}

	/**
	 * 清空cache
	 */
	public static void clear() {
		Log.d(TAG, "clear() ---->");
		// Keys come from a snapshot, so removing entries does not disturb the iteration.
		Map<String, String> snapshot = strCache.snapshot();
		Iterator<String> it = snapshot.keySet().iterator();
		String value = null;
		while (it.hasNext()) {

			String key = it.next();

			value = strCache.remove(key);

			Log.d(TAG, key + "=" + value + "从缓存中移除");
		}

		Map<String, Bitmap> imageSnapshot = imageCache.snapshot();
		Iterator<String> imageIt = imageSnapshot.keySet().iterator();
		while (imageIt.hasNext()) {
			String key = imageIt.next();
			// Not recycled: callers of getCacheImage may still show these bitmaps.
			Bitmap oldValue = imageCache.remove(key);
			Log.d(TAG, key + "=" + oldValue + "从缓存中移除");
		}
	}

}
