/*
 * Decodes image files into downsampled bitmaps and keeps them in an LRU cache keyed by file path.
 * get checks the cache first. On a miss it picks a target size from the screen dimensions divided
 * by a sample ratio, which rises from 6 to 10 when memory is low, and decodes through
 * loadBitmapFromPath. The static helpers use the same decoder to write PNG thumbnails bounded by
 * 540x960 into the thumbnail directory and return their paths.
 */
package com.jd.mobiledd.sdk.util.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.jd.mobiledd.sdk.utils.FileUtils;
import com.jd.mobiledd.sdk.utils.MemoryUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class ListBitmapUtils {

	 public static final int THUMBALNAIL_WIDTH = 540;
	 public static final int THUMBALNAIL_HIGHT = 960;
	 
	private LruBitmapCache mCache;
	private Context mContext;
	/**
	 * Divisor applied to screen width and height; get switches it between 6 and 10 and recomputes
	 * the targets whenever it changes.
	 */
	int mSampleRatio = 6;
	int mTargetWidth;
	int mTargetHeight;
	private int mScreenWidth;
	private int mScreenHeight;
	private float mDensity;
	public ListBitmapUtils(Context context) {
		mContext = context;
		// Cache capacity is one sixteenth of the figure MemoryUtil.getHeapSize reports for this
		// context.
		mCache = new LruBitmapCache(MemoryUtil.getHeapSize(mContext) / 16);
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		windowManager.getDefaultDisplay().getMetrics(dm);
		mScreenWidth = dm.widthPixels;
		mScreenHeight = dm.heightPixels;
		mDensity = dm.density;
		mTargetWidth = mScreenWidth / mSampleRatio;
		mTargetHeight = mScreenHeight / mSampleRatio;
	}

	public Bitmap get(String path) {
		Bitmap ret = mCache.get(path);
		if (ret == null) {
			if (MemoryUtil.isLowMemory(mContext)) {
				// Target size is recomputed only when the ratio actually changes; for a 1080x1920
				// screen, ratio 10 gives 108x192 and ratio 6 gives 180x320.
				if (mSampleRatio != 10) {
					mSampleRatio = 10;
					mTargetWidth = mScreenWidth / mSampleRatio;
					mTargetHeight = mScreenHeight / mSampleRatio;
				}
			} else {
				if (mSampleRatio != 6) {
					mSampleRatio = 6;
					mTargetWidth = mScreenWidth / mSampleRatio;
					mTargetHeight = mScreenHeight / mSampleRatio;
				}
			}
			ret = loadBitmapFromPath(path, mTargetWidth, mTargetHeight);
		}

		// A cache hit is put back into the cache as well as a fresh decode; a null decode result
		// is never cached.
		if (ret != null) {
			put(path, ret);
		}

		return ret;
	}

	private void put(String path, Bitmap img) {
		mCache.put(path, img);
	}

	public void remove(String path) {
		mCache.remove(path);
	}

	public void clear() {
		mCache.clear();
	}
	
	public static Bitmap loadBitmapFromPath(String filename, int targetWidth, int targetHeight) {
		InputStream ins = null;
		Bitmap bitmap = null;
		try {
			BitmapFactory.Options bitOptions = new BitmapFactory.Options();
			bitOptions.inJustDecodeBounds = true;
			ins = new BufferedInputStream(new FileInputStream(filename), 8192);
			BitmapFactory.decodeStream(ins, null, bitOptions);
			ins.close();
			int sampleSize = 0;
			// Finds the smallest power-of-two shift that brings both dimensions within the target;
			// a 4000x3000 image with target 180x320 stops at shift 5, since 4000>>5 is 125, giving
			// inSampleSize 32.
			while ((bitOptions.outWidth >> sampleSize) > targetWidth
					|| (bitOptions.outHeight >> sampleSize) > targetHeight) {
				++sampleSize;
			}

			bitOptions = new BitmapFactory.Options();
			bitOptions.inSampleSize = 1 << sampleSize;
			// The first stream was consumed by the bounds-only decode, so the file is reopened for
			// the real decode.
			ins = new BufferedInputStream(new FileInputStream(filename), 8192);
			bitmap = BitmapFactory.decodeStream(ins, null, bitOptions);
		} catch (FileNotFoundException e) {

		} catch (IOException e) {

		} catch (Exception e2) {

		} finally {
			// Every exception is swallowed, so any failure to open or decode yields null.
			if (ins != null) {
				try {
					ins.close();
				} catch (IOException e) {

				}
			}
		}
		return bitmap;
	}
	
	/**
	 * 保存bitmap到指定的文件（PNG格式），失败时删除该文件
	 */
	public static boolean saveBitmap(File file, Bitmap img) {
		boolean bRet = false;
		if (file != null && img != null) {
			BufferedOutputStream bos = null;
			try {
				bos = new BufferedOutputStream(new FileOutputStream(file));
				img.compress(Bitmap.CompressFormat.PNG, 100, bos);
				bos.flush();
				bos.close();
				bRet = true;
			} catch (IOException e) {
				if (bos != null) {
					try {
						bos.close();
					} catch (IOException e1) {

					}
				}
				if (file.exists())
					file.delete();
			}

		}
		return bRet;
	}
	
	public static String saveThumbalnailToLocal(String file) {
		String thumbalnail_pathString = FileUtils.getThumbnailFileDir().getAbsolutePath() + "/"
				+ FileUtils.getFileName(file);
		// A null decode makes saveBitmap return false, so the returned path becomes null.
		boolean isSuccess = saveBitmap(new File(thumbalnail_pathString),
				loadBitmapFromPath(file, ListBitmapUtils.THUMBALNAIL_WIDTH, ListBitmapUtils.THUMBALNAIL_HIGHT));
		if (!isSuccess) {
			thumbalnail_pathString = null;
		}
		return thumbalnail_pathString;
	}

	/**
	 * Results keep input order, with null for each image that failed.
	 */
	public static ArrayList<String> saveThumbalnailToLocal(ArrayList<String> imageUrls) {
		ArrayList<String> thumbalnail_paths = new ArrayList<String>();
		for (String file : imageUrls) {
			thumbalnail_paths.add(saveThumbalnailToLocal(file));
		}
		return thumbalnail_paths;
	}

}
