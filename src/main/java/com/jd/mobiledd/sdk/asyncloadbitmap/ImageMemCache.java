/*
 * Maps keys to values held by soft references and keeps a bounded list of strong references to
 * recently read values. get follows the soft reference and drops the key if the value was
 * collected; otherwise it pushes the value onto the front of hardCache and trims the tail beyond
 * HARD_SIZE. Cleared references are queued, and expungeStaleEntries removes them during put,
 * remove, clear and size. entrySet is unsupported, so inherited AbstractMap methods that walk
 * entries throw.
 */
package com.jd.mobiledd.sdk.asyncloadbitmap;

import android.graphics.Bitmap;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;
import java.util.AbstractMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

public class ImageMemCache extends AbstractMap {

    /**
     * Values stored here are always SoftReferenceEntry wrappers, never the raw objects.
     */
    private final Map hash = new HashMap();

    /**
     * Strong references that stop recently read values from being collected; a value read twice
     * occupies two slots.
     */
    private final LinkedList hardCache = new LinkedList();

    private final int HARD_SIZE;

    private final ReferenceQueue queue = new ReferenceQueue();

    public ImageMemCache(int hardSize) {
        HARD_SIZE = hardSize;
    }

    public ImageMemCache() {
        // The default keeps at most 30 recent reads strongly reachable.
        this(30);
    }

    public Object get(Object key) {
        Object result = null;

        SoftReference soft_ref = (SoftReference) hash.get(key);
        if (soft_ref != null) {
            result = soft_ref.get();
            if (result == null) {
                hash.remove(key);
            } else {

                // For example, with HARD_SIZE 30 and 30 values already held, a 31st hit is added
                // at the front and the oldest is removed from the back.
                hardCache.addFirst(result);
                if (hardCache.size() > HARD_SIZE) {
                    hardCache.removeLast();
                }
            }
        }
        return result;
    }

    private void expungeStaleEntries() {

        SoftReferenceEntry sf;
        while ((sf = (SoftReferenceEntry) queue.poll()) != null) {
            // The identity check skips a queued reference whose key has since been put again with
            // a fresh entry, so the live mapping is not removed.
            SoftReferenceEntry removeEntry = hash.get(sf.key) == sf
                    ? (SoftReferenceEntry) hash.remove(sf.key) : null;
            if (removeEntry != null) {
                Object value = removeEntry.get();
                if (value != null && value instanceof Bitmap) {
                    ((Bitmap) value).recycle();
                }
            }
        }
    }

    public Object put(Object key, Object value) {
        expungeStaleEntries();
        // Returns the previous SoftReferenceEntry wrapper, or null, not the previous value that
        // remove returns.
        return hash.put(key, new SoftReferenceEntry(value, key, queue));
    }

    public Object remove(final Object key) {
        expungeStaleEntries();
        final SoftReferenceEntry ref = (SoftReferenceEntry) hash.remove(key);
        return ref == null ? null : ref.get();
    }

    public void clear() {
        // Every Bitmap still reachable is recycled before the map is emptied, so bitmaps obtained
        // earlier must not be drawn afterwards.
        hardCache.clear();
        expungeStaleEntries();
        Set<Object> set = hash.keySet();
        Iterator Iter = set.iterator();
        while (Iter.hasNext()) {
            Object key = Iter.next();
            SoftReferenceEntry value = (SoftReferenceEntry) hash.get(key);
            if (value != null) {
                Object object = value.get();
                if (object != null && object instanceof Bitmap) {
                    ((Bitmap) object).recycle();
                }
            }
        }
        hash.clear();
    }

    public int size() {
        // Stale entries are removed first, so the count leaves out references that have already
        // been queued.
        expungeStaleEntries();
        return hash.size();
    }

    public Set entrySet() {
        throw new UnsupportedOperationException();
    }

    private static class SoftReferenceEntry extends SoftReference {
        /**
         * The key is kept so that expungeStaleEntries can find the map slot after the referent has
         * been cleared.
         */
        private final Object key;

        private SoftReferenceEntry(Object value, Object key, ReferenceQueue queue) {
            super(value, queue);
            this.key = key;
        }
    }
}
