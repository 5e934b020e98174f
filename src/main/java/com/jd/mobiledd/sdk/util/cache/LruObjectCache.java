/*
 * LRU cache of objects keyed by string, where maxSize caps the entry count.
 */
package com.jd.mobiledd.sdk.util.cache;

public class LruObjectCache extends LruCache<String, Object> {
	public LruObjectCache(int maxSize) {
		super(maxSize);
	}

	@Override
	protected int sizeOf(String key, Object value) {
		return 1;
	}
}
