package com.weltetia.common.utils;

import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 在 Intent 里传不能序列化的对象（如回调）：对象留在进程内，Bundle 里只放它的编号，
 * 收到它的页面结束时用 remove 放掉。
 */
public class DataIntent {

	private static final String PREFIX = "com.weltetia.common.utils.DataIntent.";

	private static final Map<String, Object> objects = new HashMap<String, Object>();

	private static final AtomicLong nextId = new AtomicLong();

	public static void put(Bundle bundle, String key, Object value) {
		String id = String.valueOf(nextId.incrementAndGet());
		synchronized (objects) {
			objects.put(id, value);
		}
		bundle.putString(PREFIX + key, id);
	}

	public static Object get(Intent intent, String key) {
		if (intent == null) {
			return null;
		}
		String id = intent.getStringExtra(PREFIX + key);
		if (id == null) {
			return null;
		}
		synchronized (objects) {
			return objects.get(id);
		}
	}

	public static void remove(Intent intent, String key) {
		String id = intent == null ? null : intent.getStringExtra(PREFIX + key);
		if (id == null) {
			return;
		}
		synchronized (objects) {
			objects.remove(id);
		}
	}
}
