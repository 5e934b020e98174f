/*
 * Keeps objects in one map shared by every caller through static methods: creatKey makes a key,
 * put stores under it, get and isContainsKey read, deleteObjectByKey removes one entry, initData
 * clears all.
 */
package main.storeglbhome.data;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 本地数存，采用hash表结构，键由 creatKey 根据当前时间生成
 *
 */
public class GLBDataCore {
	/**
	 * A ConcurrentHashMap rejects null keys and values, so put with either throws
	 * NullPointerException.
	 */
	private static ConcurrentHashMap<String, Object> sHashtable = new ConcurrentHashMap<String, Object>();
	private static long sKey = 0;


	public static String creatKey() {
		// Each call adds the current milliseconds to the previous key, so a first call at time T
		// returns T and a later call at T2 returns T+T2.
		sKey = System.currentTimeMillis()+sKey;
		return sKey+"";
	}
	public static void deleteObjectByKey(String key)
	{
		sHashtable.remove(key);
	}

	public static Object get(String key) {
		Object obj = sHashtable.get(key);

		return obj;
	}

	public static void initData() {
		sHashtable.clear();
	}

	public static boolean isContainsKey(String key) {

		return sHashtable.containsKey(key);
	}

	public static void put(String key, Object object) {

		sHashtable.put(key, object);
	}


}
