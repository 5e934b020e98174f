package com.jd.mobiledd.sdk.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.jd.mobiledd.sdk.JdImSdkWrapper;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.text.DecimalFormat;

/**
 * SDK 的文件目录：图片缓存、语音缓存、拍照和复制的图片都放在应用的数据目录下。
 */
public class FileUtils {

    private static final String ROOT = "jd_dongdong_sdk";
    private static Uri sLastCameraUri;

    private static Context context() {
        return JdImSdkWrapper.getContext();
    }

    public static boolean hasExternalStorage() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** 应用的数据目录，外部存储可用时在外部存储上 */
    public static String getAppDataPath() {
        File base = null;
        if (hasExternalStorage()) {
            base = context().getExternalFilesDir(null);
        }
        if (base == null) {
            base = context().getFilesDir();
        }
        File dir = new File(base, ROOT);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    private static String dir(String name) {
        File dir = new File(getAppDataPath(), name);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static String getImageCacheDir() {
        return dir("image");
    }

    /** 保存到本地的图片目录 */
    public static String getImageDir() {
        return dir("save");
    }

    /** 缩略图目录 */
    public static File getThumbnailFileDir() {
        return new File(dir("thumbnail"));
    }

    /** 路径或地址的最后一段 */
    public static String getFileName(String path) {
        if (path == null) {
            return null;
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** 图片地址对应的本地文件名：地址的 md5 加原扩展名 */
    public static String converUrlToFileName(String url) {
        String name = getFileName(url);
        int q = name == null ? -1 : name.indexOf('?');
        if (q >= 0) {
            name = name.substring(0, q);
        }
        int dot = name == null ? -1 : name.lastIndexOf('.');
        return md5(url) + (dot >= 0 ? name.substring(dot) : "");
    }

    public static File getAudioCacheDir() {
        return new File(dir("audio"));
    }

    /** 复制出的图片目录，以分隔符结尾 */
    public static String getCopyPicturePath() {
        return dir("picture") + File.separator;
    }

    /** 图片缓存目录中的文件 */
    public static File getCachedFile(String name) {
        return new File(getImageCacheDir(), name);
    }

    /** 图片地址对应的缓存文件：地址的 md5 */
    public static String getImageCacheFilePath(String url) {
        return getImageCacheDir() + File.separator + md5(url);
    }

    /** 新的录音文件路径 */
    public static String creatAudioCachePath() {
        return dir("audio") + File.separator + System.currentTimeMillis() + ".spx";
    }

    /** 原图对应的小图文件 */
    public static File getSmallFile(File file) {
        if (file == null) {
            return null;
        }
        return new File(getImageCacheDir(), "small_" + file.getName());
    }

    /** 新建拍照输出文件的地址 */
    public static Uri createLastCameraUri() {
        File file = new File(dir("camera"), "IMG_" + System.currentTimeMillis() + ".jpg");
        sLastCameraUri = Uri.fromFile(file);
        return sLastCameraUri;
    }

    /** 最近一次拍照的输出地址 */
    public static Uri getLastCameraUri() {
        return sLastCameraUri;
    }

    public static boolean isFileExist(String path) {
        return path != null && new File(path).exists();
    }

    public static int getFileType(String name) {
        return FileType.getTypeInt(name);
    }

    /** 文件大小的显示文本，例如 512B、1.5K、2.3M */
    public static String formatSizeShow(long size) {
        DecimalFormat df = new DecimalFormat("#.#");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "K";
        } else if (size < 1024L * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "M";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "G";
    }

    public static void removeAllImageCache() {
        deleteChildren(new File(getImageCacheDir()));
    }

    public static void removeAllAudioFile() {
        deleteChildren(getAudioCacheDir());
    }

    private static void deleteChildren(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                deleteChildren(f);
            }
            f.delete();
        }
    }

    private static String md5(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(String.valueOf(text).getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            return String.valueOf(String.valueOf(text).hashCode());
        }
    }
}
