/*
 * Provides one shared instance whose init copies the bundled "groups.bundle" asset to an
 * internal-storage path, and callers read that path through getFilePath. The existence check
 * before the copy only decides which log line is written.
 */
package pdj.rn;

import android.content.Context;
import android.util.Log;

import base.utils.AndrFileUtils;
import base.utils.FilePathSelector;

import java.io.File;
import java.io.IOException;

import jd.app.JDApplication;
import jd.rn.IRnManager;

public class RnMangerIml implements IRnManager {
    private static RnMangerIml ourInstance = new RnMangerIml();

    public static RnMangerIml getInstance() {
        return ourInstance;
    }

    /**
     * Resolved once when the singleton is built, so the copy target and the getter agree unless
     * this public field is reassigned.
     */
    public String filePath = FilePathSelector.getPath(FilePathSelector.SPACE_ONLY_INTERNAL, "rn", "groups.bundle");

    public String getFilePath() {
        return filePath;
    }

    @Override
    public void init(Context context) {
        try {
            Log.d(RnMangerIml.class.getSimpleName(), "RnMangerIml.init(Context context) ....filePath=====" + filePath);
            File file = new File(filePath);
            if (file.exists()) {
                Log.d(RnMangerIml.class.getSimpleName(), "RnMangerIml.init(Context context) ....filePath== 是存在");

            } else {
                Log.d(RnMangerIml.class.getSimpleName(), "RnMangerIml.init(Context context) ....filePath== 不存在");
            }
            // The copy is attempted whether or not the file already exists; an IOException is
            // caught below and only printed, so init never throws it.
            AndrFileUtils.copyAsset(JDApplication.getInstance(), "groups.bundle", filePath);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
