package com.jd.mobiledd.sdk.util.cache;

import java.lang.ref.SoftReference;
import java.util.Hashtable;

/**
 * A soft references implemented hashtable, so it can cache content as many as
 * possible, and system GC them automatically when there is not enough memorys.
 * */
public class SoftReferenceHashTable<K, V> {
	Hashtable<K, SoftReference<V>> mTable;

	public SoftReferenceHashTable() {
		mTable = new Hashtable<K, SoftReference<V>>();
	}

	public V put(K k, V v) {
		// Returns the previous value only if it has not yet been collected. A null key makes
		// Hashtable throw.
		SoftReference<V> ret = mTable.put(k, new SoftReference<V>(v));
		return ret == null ? null : ret.get();
	}

	public V get(K k) {
		SoftReference<V> val = mTable.get(k);
		V ret = val == null ? null : val.get();
		// A collected entry is removed, so dead keys do not pile up in the table.
		if (val != null && ret == null) {
			mTable.remove(k);
		}

		return ret;
	}

	public V remove(K k) {
		SoftReference<V> v = mTable.remove(k);
		return v == null ? null : v.get();
	}
}
