package base.utils;

import android.content.Context;

import java.io.File;

/**
 * Size and clearing of the app's caches.
 */
public class FileUtils {

    /** Size of the internal and external caches, as text ("1.2M"). */
    public static String totalCache(Context context) {
        long size = size(context.getCacheDir()) + size(context.getExternalCacheDir());
        if (size < 1024) {
            return size + "B";
        }
        if (size < 1024 * 1024) {
            return String.format("%.1fK", size / 1024f);
        }
        return String.format("%.1fM", size / 1024f / 1024f);
    }

    private static long size(File f) {
        if (f == null || !f.exists()) {
            return 0;
        }
        if (f.isFile()) {
            return f.length();
        }
        long total = 0;
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                total += size(c);
            }
        }
        return total;
    }

    /** Deletes what the folder holds (the folder stays). */
    public static void deleteCache(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File c : children) {
                if (c.isDirectory()) {
                    deleteCache(c);
                }
                c.delete();
            }
        }
    }
}
