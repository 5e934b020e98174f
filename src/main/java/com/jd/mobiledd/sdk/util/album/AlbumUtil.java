package com.jd.mobiledd.sdk.util.album;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.MediaStore;

import com.jd.mobiledd.sdk.JdImSdkWrapper;
import com.jd.mobiledd.sdk.utils.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 从媒体库读出相册：第一个为全部图片，其后为各个目录；最新的图片在前。
 */
public class AlbumUtil {

    private static final String TAG = AlbumUtil.class.getSimpleName();
    private static AlbumUtil sInstance;
    private final LinkedHashMap<String, ImageBucket> mBuckets = new LinkedHashMap<String, ImageBucket>();
    private boolean mLoaded;

    public static synchronized AlbumUtil getInstance() {
        if (sInstance == null) {
            sInstance = new AlbumUtil();
        }
        return sInstance;
    }

    private android.content.Context mContext;

    /** 读媒体库所用的上下文；未设置时用 SDK 的上下文 */
    public synchronized void init(android.content.Context context) {
        mContext = context.getApplicationContext();
    }

    /** @param refresh 为 true 时重新读取媒体库 */
    public synchronized List<ImageBucket> getImageBucketList(boolean refresh) {
        if (refresh || !mLoaded) {
            load();
        }
        return new ArrayList<ImageBucket>(mBuckets.values());
    }

    public synchronized void clear() {
        mBuckets.clear();
        mLoaded = false;
    }

    private HashMap<String, String> loadThumbnails(ContentResolver cr) {
        HashMap<String, String> thumbs = new HashMap<String, String>();
        Cursor cursor = null;
        try {
            cursor = cr.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA}, null, null, null);
            while (cursor != null && cursor.moveToNext()) {
                thumbs.put(cursor.getString(0), cursor.getString(1));
            }
        } catch (Exception e) {
            Log.e(TAG, "loadThumbnails() ", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return thumbs;
    }

    private void load() {
        mBuckets.clear();
        ContentResolver cr = (mContext != null ? mContext : JdImSdkWrapper.getContext()).getContentResolver();
        HashMap<String, String> thumbs = loadThumbnails(cr);
        ImageBucket all = new ImageBucket();
        all.setBucketId("");
        all.setBucketName("所有图片");
        mBuckets.put("", all);
        Cursor cursor = null;
        try {
            cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID,
                            MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DISPLAY_NAME,
                            MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE},
                    null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                Image image = new Image();
                image.setImageId(cursor.getString(0));
                image.setBucketId(cursor.getString(1));
                image.setDisplayName(cursor.getString(3));
                image.setImagePath(cursor.getString(4));
                image.setSize(cursor.getString(5));
                image.setThumbnailPath(thumbs.get(image.getImageId()));
                all.getImageList().add(image);
                String bucketId = image.getBucketId() == null ? "?" : image.getBucketId();
                ImageBucket bucket = mBuckets.get(bucketId);
                if (bucket == null) {
                    bucket = new ImageBucket();
                    bucket.setBucketId(bucketId);
                    bucket.setBucketName(cursor.getString(2));
                    mBuckets.put(bucketId, bucket);
                }
                bucket.getImageList().add(image);
            }
        } catch (Exception e) {
            Log.e(TAG, "load() ", e);
            mLoaded = false;
            return;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        mLoaded = true;
    }
}
