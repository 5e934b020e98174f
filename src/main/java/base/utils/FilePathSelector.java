package base.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

import base.app.BaseApplication;

/**
 * Picks where a file goes: internal files folder, external storage, or external when there is
 * some. getPath makes the folder and returns the file's full path (the folder's for a null file name,
 * "" when the space asked for is not there).
 */
public class FilePathSelector {

    public static final int SPACE_ONLY_INTERNAL = 0;
    public static final int SPACE_ONLY_EXTERNAL = 1;
    public static final int SPACE_PRIORITY_EXTERNAL = 2;

    public static String getPath(int space, String dir, String fileName) {
        Context context = BaseApplication.getBaseContext();
        File base = null;
        boolean external = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        if (space == SPACE_ONLY_INTERNAL) {
            base = context.getFilesDir();
        } else if (space == SPACE_ONLY_EXTERNAL) {
            base = external ? context.getExternalFilesDir(null) : null;
        } else {
            base = external ? context.getExternalFilesDir(null) : null;
            if (base == null) {
                base = context.getFilesDir();
            }
        }
        if (base == null) {
            return "";
        }
        File folder = new File(base, dir);
        folder.mkdirs();
        return fileName == null ? folder.getAbsolutePath() : new File(folder, fileName).getAbsolutePath();
    }
}
