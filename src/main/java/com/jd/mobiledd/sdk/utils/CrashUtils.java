package com.jd.mobiledd.sdk.utils;

import android.content.Intent;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import com.jd.mobiledd.sdk.http.HttpTaskRunner;
import com.jd.mobiledd.sdk.http.protocol.TBoUpLoadExce;
import com.jd.mobiledd.sdk.http.protocol.TBoUpdateCrash;

/**
 * 界面收到的崩溃信息（intent 中的 "crash"）上报到日志服务。
 */
public class CrashUtils {

    public static final String EXTRA_CRASH = "crash";

    /** 未能上传的崩溃报告存到应用数据目录的 crash 文件夹，一次一个文件 */
    public static File saveCrash2File(JSONObject crash) {
        File dir = new File(FileUtils.getAppDataPath(), "crash");
        dir.mkdirs();
        File file = new File(dir, "crash_" + System.currentTimeMillis() + ".json");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(crash.toString().getBytes("UTF-8"));
            return file;
        } catch (IOException e) {
            Log.e("CrashUtils", "saveCrash2File() ", e);
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** 提交一份崩溃报告，结果交给 listener */
    public void upCrash(JSONObject crash, HttpTaskRunner.IEventListener listener) {
        TBoUpdateCrash tBoUpdateCrash = new TBoUpdateCrash();
        tBoUpdateCrash.crash = crash;
        tBoUpdateCrash.setOnEventListener(listener);
        tBoUpdateCrash.execute();
    }

    public static void collectCrashData(Intent intent) {
        if (intent == null) {
            return;
        }
        String crash = intent.getStringExtra(EXTRA_CRASH);
        if (crash != null && crash.length() > 0) {
            TBoUpLoadExce.getInstance().upLoadExce("crash", "2", "app", crash, true, true);
        }
    }
}
