package com.jd.mobiledd.sdk.asyncloadbitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.jd.mobiledd.sdk.utils.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 下载图片的缓存：以本地文件路径为键，先查内存，再读文件。
 */
public class ImageMgr {

    private static final String TAG = ImageMgr.class.getSimpleName();
    private static ImageMgr sInstance;

    private final ImageMemCache mMemCache = new ImageMemCache();

    public static synchronized ImageMgr getInstance() {
        if (sInstance == null) {
            sInstance = new ImageMgr();
        }
        return sInstance;
    }

    /** 放入内存缓存 */
    @SuppressWarnings("unchecked")
    public void put(String path, Bitmap bitmap) {
        if (!TextUtils.isEmpty(path) && bitmap != null) {
            mMemCache.put(path, bitmap);
        }
    }

    /** 写入本地文件（PNG 格式），成功返回 true */
    public boolean save(String path, Bitmap bitmap) throws IOException {
        if (TextUtils.isEmpty(path) || bitmap == null) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** 内存中的图片，没有时读本地文件（读到后放入内存）；都没有时为 null */
    public Bitmap getBitmapFromCache(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        Object cached = mMemCache.get(path);
        if (cached instanceof Bitmap && !((Bitmap) cached).isRecycled()) {
            return (Bitmap) cached;
        }
        if (!new File(path).exists()) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        put(path, bitmap);
        return bitmap;
    }
}
