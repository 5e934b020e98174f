/*
 * Caches strings under a key in two tiers: a soft-reference table in memory and one file per key
 * in the app's files directory, named from key.hashCode() plus the .strcache suffix. putString
 * writes both tiers. getString runs a one-time cleanup of expired files, then tries memory, then
 * reads the file and refills memory. A file's age is taken from its last-modified time: reads
 * reject files older than one week, and cleanup deletes files older than the duration it is given.
 * Static state is shared by all callers, and getString asserts that it runs on the main thread.
 */
package com.jd.mobiledd.sdk.util.cache;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public final class StringCacheHelper {


    public static final String LOGTAG = StringCacheHelper.class.getSimpleName();
    public static final boolean LOG_ENABLED = false;

    /**
     * Sentinel that checkCacheDuration treats as never expiring; cleanup does not test for it and
     * simply adds it to the file time, which amounts to about 24.8 days.
     */
    public static final int CACHE_DURATION_INFINITE = Integer.MAX_VALUE;
    public static final int CACHE_DURATION_ONE_DAY = 1000 * 60 * 60 * 24;
    public static final int CACHE_DURATION_TWO_DAYS = 1000 * 60 * 60 * 24 * 2;
    public static final int CACHE_DURATION_THREE_DAYS = 1000 * 60 * 60 * 24 * 3;
    public static final int CACHE_DURATION_FOUR_DAYS = 1000 * 60 * 60 * 24 * 4;
    public static final int CACHE_DURATION_FIVE_DAYS = 1000 * 60 * 60 * 24 * 5;
    public static final int CACHE_DURATION_SIX_DAYS = 1000 * 60 * 60 * 24 * 6;
    /**
     * Seven days in milliseconds, 604800000, the fixed age limit for reading files and the default
     * for cleanup.
     */
    public static final int CACHE_DURATION_ONE_WEEK = 1000 * 60 * 60 * 24 * 7;

    private static SoftReferenceHashTable<String, String> mCaches;
    /**
     * Set on the first cleanup call, so cleanup runs at most once per process and later calls do
     * nothing, whatever duration they pass.
     */
    private static boolean mHasCleaned;
    private static String mSuffix;
    
    static {
        mCaches = new SoftReferenceHashTable<String, String>();
        mHasCleaned = false;
        mSuffix = ".strcache";
    }

    static void clog(String fmt, Object... args) {
        if (args.length != 0) {
            String.format(fmt, args);
        }
    }

    private static String makeCacheFileName(String key) {
        return (key.hashCode() + mSuffix);
    }

    private static String makeCacheFilePath(Context context, String key) {
        StringBuffer sbPath = new StringBuffer();
        sbPath.append(context.getFilesDir().getAbsolutePath())
        .append(File.separator)
        .append(makeCacheFileName(key));
        
        return sbPath.toString();
    }
    
    private static void writeToFile(String path, String str) {
        File file = new File(path);
        BufferedWriter out = null;
        
        try {
            // Deleting and recreating gives the file a fresh last-modified time, which
            // readFromFile and cleanup measure the cache age from.
            file.delete();
            file.createNewFile();
            out = new BufferedWriter(new FileWriter(file), 1024);
            out.write(str);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    
    private static String readFromFile(String path) {
        String str = null;
        File file = new File(path);
        if (file.exists()) {
            // Reads always apply the one-week limit, whatever duration cleanup used; an expired
            // file is deleted and null is returned.
            if (checkCacheDuration(file, StringCacheHelper.CACHE_DURATION_ONE_WEEK)) {
                BufferedReader in = null;
                try {
                    in = new BufferedReader(new FileReader(file));
                    char[] buffer = new char[1024];
                    int count;
                    str = "";
                    // Read by characters, so line breaks come back as they were stored.
                    while ((count = in.read(buffer)) != -1) {
                        str = str + new String(buffer, 0, count);
                    }
                } catch (IOException e) {
                    // A read error discards any partial text and returns null.
                    e.printStackTrace();
                    str = null;
                } finally {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                file.delete();
            }
        }

        return str;
    }
    
    /**
     * 清除本地缓存文件，只在主线程中调用，超过缓存期限就删除
     * 
     * @param cacheDuration 参数cacheDuration, 提供方便的数值参数; 单位:ms
     */
    public static void cleanup(Context ctx, long cacheDuration) {
        if (!mHasCleaned) {
            mHasCleaned = true;
            try {
                String[] files = ctx.getFilesDir().list();
                if (files != null) {
                    for (String file : files) {
                        if (file.endsWith(mSuffix)) {
                            File f = new File(ctx.getFilesDir().getAbsolutePath() 
                                    + "/" + file);
                            // Example: with the default week, a file last modified eight days ago
                            // is deleted and one modified six days ago is kept.
                            if (System.currentTimeMillis() > (f.lastModified() 
                                    + cacheDuration)) {
                                f.delete();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 使用默认的期限（缓存本地文件的时限）来清除本地缓存
     */
    public static void cleanup(Context ctx) {
        cleanup(ctx, CACHE_DURATION_ONE_WEEK);
    }

    /**
     * 立刻清除所有的本地缓存
     */
    public static void cleanAllNow(Context ctx) {
        try {
            String[] files = ctx.getFilesDir().list();
            if (files != null) {
                for (String file : files) {
                    // Only .strcache files are touched; the memory table and the once-only cleanup
                    // flag are left as they are, so getString can still return values held in
                    // memory.
                    if (file.endsWith(mSuffix)) {
                        File f = new File(ctx.getFilesDir().getAbsolutePath() 
		                        + "/" + file);
		                if (f.exists()) {
		                    f.delete();
		                }
		            }
                } 
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 参数cacheDuration, 提供方便的数值参数;
     * 单位:ms，用file的modifiedTime为基准, 如果超过了cacheDuration就返回失败
     *
     * @param file the cache file
     * @param cacheDuration cache duration
     *
     */
    private static boolean checkCacheDuration(File file, long cacheDuration) {
        if (cacheDuration == StringCacheHelper.CACHE_DURATION_INFINITE) {
            return true;
        }

        // The file counts as fresh only while the current time is strictly before its modified
        // time plus the duration.
        return System.currentTimeMillis() < file.lastModified() + cacheDuration;
    }

    /**  保存一个string, 每次都要置换本地文件
     * @param key string的key
     * @param value string的具体内容
     * @return 如果key, value不为空，就返回true, 否则false(失败可能性很小)
     */
    public static boolean putString(Context context, String key, String value) {
        boolean ret = false;

        // A null or empty key or value stores nothing and returns false; otherwise memory is
        // updated first, and true is returned even if the file write failed.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            mCaches.put(key, value);
            writeToFile(StringCacheHelper.makeCacheFilePath(context, key), value);
            ret = true;
        }

        return ret;
    }
    
    /**获取与key相关的缓存的string
     * 限制：不能在非主线程中使用此函数
     * 本地文件以putString时留下的modifiedTime为基准, 超过一周就视为失效
     *
     * @param key string的key
     * @return 缓存的string, 找不到则返回null
     */
	public static String getString(Context context, String key) {
    	// A Java assert, checked only when assertions are enabled at runtime.
    	assert (Looper.getMainLooper().getThread() == Thread.currentThread())
                : "StringCacheHelper should only be called from the main thread.";

    	cleanup(context);
        String ret = null;
        if (!TextUtils.isEmpty(key)) {
            /* firstly find in the Hashtable */
            ret = mCaches.get(key);
            // A memory hit is returned without checking the file's age.
            if (ret != null) {
                return ret;
            }

            /* file read from local files */
            ret = readFromFile(StringCacheHelper.makeCacheFilePath(context, key));
            if (ret != null) {
                // Refills memory so later lookups skip the file until the soft reference is
                // cleared.
                mCaches.put(key, ret);
                
                return ret;
            }
        }
        
        return ret;
    }
    
    /**根据key删除对应的缓存string（包括本地文件）.
     *
     * @param key string的key
     * @return 内存缓存中被删除的string, 没有则返回null
     */
    public static String remove(Context context, String key) {
        File f = new File(StringCacheHelper.makeCacheFilePath(context, key));
        f.delete();
        
        // The returned value comes from memory only, so it is null when the soft reference was
        // already cleared, even if a file was deleted.
        return mCaches.remove(key);
    }
}
