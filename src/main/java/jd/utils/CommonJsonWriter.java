package jd.utils;

import java.io.File;
import java.io.IOException;

import base.utils.StreamToolBox;
import jd.app.JDApplication;

/**
 * Writes an answer to the page cache: files/json_cache/&lt;type&gt;/&lt;md5&gt;.json (the md5 of the
 * answer names it; one file per type is kept).
 */
public class CommonJsonWriter {

    public enum CacheType {
        CACHE_HOME
    }

    private final CacheType type;
    private final String md5;

    public CommonJsonWriter(CacheType type, String md5) {
        this.type = type;
        this.md5 = md5;
    }

    static File dir(android.content.Context context, CacheType type) {
        return new File(context.getFilesDir(), "json_cache/" + type.name().toLowerCase());
    }

    public boolean writeData(String data) {
        File dir = dir(JDApplication.getInstance(), type);
        File[] old = dir.listFiles();
        if (old != null) {
            for (File f : old) {
                f.delete();
            }
        }
        try {
            StreamToolBox.saveStringToFile(data, new File(dir, md5 + ".json").getAbsolutePath());
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
