package jd.utils;

import android.content.Context;

import java.io.File;
import java.io.IOException;

import base.utils.StreamToolBox;

/**
 * Reads an answer that CommonJsonWriter cached under the given md5.
 */
public class CommonJsonReader {

    private final File file;

    public CommonJsonReader(Context context, CommonJsonWriter.CacheType type, String md5) {
        this.file = new File(CommonJsonWriter.dir(context, type), md5 + ".json");
    }

    public boolean isExitsCache() {
        return file.isFile();
    }

    /** The cached text, or null. */
    public String readTextFile() {
        try {
            return StreamToolBox.loadStringFromFile(file.getAbsolutePath());
        } catch (IOException e) {
            return null;
        }
    }
}
