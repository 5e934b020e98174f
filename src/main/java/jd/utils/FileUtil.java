package jd.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.IOException;

import base.utils.StreamToolBox;

/**
 * Files in the app's private files folder, by name.
 */
public class FileUtil {

    public static String getStringFromFile(Context context, String name) {
        File f = new File(context.getFilesDir(), name);
        if (!f.isFile()) {
            return null;
        }
        try {
            return StreamToolBox.loadStringFromFile(f.getAbsolutePath());
        } catch (IOException e) {
            return null;
        }
    }

    public static boolean saveStringToFile(Context context, String name, String text) {
        try {
            StreamToolBox.saveStringToFile(text, new File(context.getFilesDir(), name).getAbsolutePath());
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** The picture, scaled down until it has at most maxPixels pixels; null when there is none. */
    public static Bitmap getBitmapFromFile(Context context, String name, int maxPixels) {
        File f = new File(context.getFilesDir(), name);
        if (!f.isFile()) {
            return null;
        }
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(f.getAbsolutePath(), o);
        int sample = 1;
        while (o.outWidth > 0 && (long) (o.outWidth / sample) * (o.outHeight / sample) > maxPixels) {
            sample *= 2;
        }
        o = new BitmapFactory.Options();
        o.inSampleSize = sample;
        return BitmapFactory.decodeFile(f.getAbsolutePath(), o);
    }

    public static boolean deleteFile(Context context, String name) {
        return new File(context.getFilesDir(), name).delete();
    }
}
