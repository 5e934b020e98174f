/*
 * Loads, downsamples, rotates and saves bitmaps from files, streams and app resources. The three
 * single-argument file loaders first try the companion file named by FileUtils.getSmallFile and
 * fall back to the original; scaleBitmap(File) writes its downsampled result back as that small
 * file so later calls find it. Size-reducing decodes run twice: a bounds-only pass reads the
 * dimensions, a sample size is chosen from them, then the pixels are decoded. getBitmapFromFile
 * and scaleBitmap(File,int,int) turn the result upright through resolveImageRotation using the
 * EXIF orientation tag.
 */
package com.jd.mobiledd.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.view.WindowManager;
import android.widget.Toast;

import com.jd.mobiledd.sdk.asyncloadbitmap.MarkableInputStream;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class BitmapToolkit {

	private final static String TAG = BitmapToolkit.class.getSimpleName();

	/**
	 * 从文件中获取Bitmap
	 * 
	 * @param file
	 * @return
	 */
	public static Bitmap getBitmapFromFile(File file) {
		// A missing file yields null; otherwise the image is decoded at full resolution, then
		// rotated per its EXIF data.
		Bitmap bitmap = null;
		if (!file.exists()) {
			return bitmap;
		}
		bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
		bitmap = resolveImageRotation(bitmap, file.getPath());
		return bitmap;
	}

	/**
	 * 未实现，始终返回null
	 * 
	 * @param largeBitmapFile
	 * @param smallBitmapFile
	 * @param displayWidth
	 * @param displayHeight
	 * @return
	 */
	public static final Bitmap scaleBitmap(final File largeBitmapFile, final File smallBitmapFile,
			final int displayWidth, final int displayHeight) {
		return null;

	}

	/**
	 * 根据原图生成指定宽度和高的小图，并返回小图。
	 * 
	 * @param file
	 * @param width
	 * @param height
	 * @return
	 */
	public static Bitmap scaleBitmap(File file, int width, int height) {
		if (file == null || !file.exists()) {
			return null;
		}

		try {
			// The subsampled, rotated copy is written as PNG to the small-file path so
			// scaleBitmap(File) can load it directly next time; an IOException returns null.
			Bitmap bitmap = getBitmapFromStream(new FileInputStream(file), width, height);

			bitmap = resolveImageRotation(bitmap, file.getPath());

			saveBitmap(FileUtils.getSmallFile(file), bitmap);

			return bitmap;

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * 从stream中获取合适的bitmap
	 * 
	 * @param is
	 * @param width
	 * @param height
	 * @return
	 * @throws IOException
	 */
	public static Bitmap getBitmapFromStream(InputStream is, int width, int height) throws IOException {
		if (is == null) {
			return null;
		}
		Bitmap reusable = null;

		// 默认值为合适的大小
		if (width <= 0) {
			// Non-positive targets fall back to 50, which also keeps the ratio divisions below
			// from dividing by zero.
			width = 50;
		}

		if (height <= 0) {
			height = 50;
		}

		// The wrapper lets the stream be rewound: the bounds pass consumes header bytes, and
		// reset(mark) returns to the start for the real decode.
		MarkableInputStream bis = new MarkableInputStream(is);
		long mark = bis.savePosition(is.available());

		BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
		bmpFactoryOptions.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(bis, null, bmpFactoryOptions);
		Log.d(TAG, "图片的实际大小 width=" + bmpFactoryOptions.outWidth + " height=" + bmpFactoryOptions.outHeight);
		// Both operands are int, so the quotient is truncated before Math.ceil; a 4000x3000 image
		// with a 500x500 target gives widthRatio 8 and heightRatio 6.
		int heightRatio = (int) Math.ceil(bmpFactoryOptions.outHeight / height);
		int widthRatio = (int) Math.ceil(bmpFactoryOptions.outWidth / width);
		Log.d(TAG, "widthRatio=" + widthRatio + "  heightRatio=" + heightRatio);
		// Subsampling applies only when both sides are at least twice the target; the larger ratio
		// wins, so the example decodes with inSampleSize 8 to about 500x375.
		if (heightRatio > 1 && widthRatio > 1) {
			if (heightRatio > widthRatio) {
				bmpFactoryOptions.inSampleSize = heightRatio;
			} else {
				bmpFactoryOptions.inSampleSize = widthRatio;
			}
		}
		bmpFactoryOptions.inJustDecodeBounds = false;
		bis.reset(mark);
		reusable = BitmapFactory.decodeStream(bis, null, bmpFactoryOptions);
		bis.close();
		return reusable;
	}

	/**
	 * 解码图片并以指定质量重新保存到原文件
	 * 
	 * @param file
	 * @return
	 */
	public static Bitmap scaleBitmapThumbl(File file) {
		if (file == null || !file.exists()) {
			return null;
		}
		// Decodes at full size without rotation handling, then overwrites the source file itself
		// with a PNG re-encoding; PNG is lossless, so quality 100 has no effect.
		Bitmap bmp = BitmapFactory.decodeFile(file.getAbsolutePath());
		saveBitmapThumb(file, bmp, 100);
		return bmp;
	}

	/**
	 * 生成小图，默认指定宽和高为500
	 * 
	 * @param file
	 * @return
	 */
	public static Bitmap scaleBitmap(final File file) {
		// 优先取小图
		File smallFile = FileUtils.getSmallFile(file);
		Bitmap bitmap = null;
		if (smallFile != null && smallFile.exists()) {
			bitmap = getBitmapFromFile(smallFile);
		}
		// Used when there is no small file or it fails to decode; this path also creates the small
		// file for later calls.
		if (bitmap == null) {
			bitmap = BitmapToolkit.scaleBitmap(file, 500, 500);
		}
		return bitmap;
	}

	/**
	 * 优先加载小图，否则加载原图并重新保存
	 * 
	 * @param file
	 * @return
	 */
	public static Bitmap scaleBitmapThumb(final File file) {
		// 优先取小图
		File smallFile = FileUtils.getSmallFile(file);
		Bitmap bitmap = null;
		if (smallFile != null && smallFile.exists()) {
			bitmap = getBitmapFromFile(smallFile);
		}

		// This fallback writes nothing to the small-file path, so each call without one re-decodes
		// and rewrites the original.
		if (bitmap == null) {
			bitmap = BitmapToolkit.scaleBitmapThumbl(file);
		}
		return bitmap;
	}

	/**
	 * 获名字为file的图片，先取小图，不存在，再从原图获取。
	 * 
	 * @param file
	 * @return
	 */
	public static Bitmap getBitmap(final File file) {
		// 优先取小图
		File smallFile = FileUtils.getSmallFile(file);
		Bitmap bitmap = null;
		if (smallFile != null && smallFile.exists()) {
			bitmap = getBitmapFromFile(smallFile);
		}
		if (bitmap == null) {
			bitmap = getBitmapFromFile(file);
		}
		return bitmap;
	}

	/**
	 * 将Bitmap保存为文件
	 * 
	 * @param savefile
	 * @param bitmap
	 */
	public static void saveBitmap(File savefile, Bitmap bitmap) {
		if (savefile == null || bitmap == null) {
			return;
		}
		BufferedOutputStream bos = null;
		try {
			bos = new BufferedOutputStream(new FileOutputStream(savefile));
			// PNG ignores the quality argument, so 90 does not change the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 90, bos);

			bos.flush();
			bos.close();
		} catch (IOException e) {
			// On a write failure the stream is closed and the possibly partial file deleted, so
			// the small-file lookups never load a truncated image.
			Log.e(TAG, "保村图片出错", e);
			closeQuietly(bos);
			if (savefile.exists()) {
				savefile.delete();
			}
		}

	}

	/**
	 * 将Bitmap保存为文件  quality 0-100
	 * 
	 * @param savefile
	 * @param bitmap
	 */
	public static void saveBitmapThumb(File savefile, Bitmap bitmap, int quality) {
		if (savefile == null || bitmap == null) {
			return;
		}
		BufferedOutputStream bos = null;
		try {
			bos = new BufferedOutputStream(new FileOutputStream(savefile));
			bitmap.compress(Bitmap.CompressFormat.PNG, quality, bos);

			bos.flush();
			bos.close();
		} catch (IOException e) {
			Log.e(TAG, "保村图片出错", e);
			closeQuietly(bos);
			if (savefile.exists()) {
				savefile.delete();
			}
		}

	}

	private static void closeQuietly(BufferedOutputStream bos) {
		if (bos == null) {
			return;
		}
		try {
			bos.close();
		} catch (IOException ignored) {
		}
	}

	/**
	 * 查看图片内容
	 * 
	 * @param context
	 * @param imageFilePath
	 */
	public static void viewImage(Context context, String imageFilePath) {
		File imageFile = new File(imageFilePath);

		if (imageFile.exists()) {
			try {
				Intent i = new Intent();
				// The MIME type comes from FileType by path; any failure to start the chooser,
				// such as no matching viewer, shows a toast instead.
				i.setDataAndType(Uri.fromFile(imageFile), FileType.getMimeType(imageFilePath));
				i.setAction("android.intent.action.VIEW");

				context.startActivity(Intent.createChooser(i, null));

			} catch (Exception e) {
				Toast.makeText(context, "查看图片出错", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(context, "找不到图片" + imageFilePath, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 获取图片的旋转角度
	 * 
	 * @param filePath
	 * @return 角度值
	 */
	public static int getImageRotation(String filePath) {

		int orientation = getImageOrientation(filePath);
		int rotation = 0;
		// Only the three pure-rotation orientations map to angles; normal, missing and flipped or
		// transposed orientations all give 0, so mirrored images stay uncorrected.
		switch (orientation) {
		case ExifInterface.ORIENTATION_ROTATE_90:
			rotation = 90;
			break;
		case ExifInterface.ORIENTATION_ROTATE_180:
			rotation = 180;
			break;
		case ExifInterface.ORIENTATION_ROTATE_270:
			rotation = 270;
			break;
		default:
			rotation = 0;
			;
			break;
		}
		return rotation;
	}

	/**
	 * 获取图片的旋转方向, ExifInterface.ORIENTATION_NORMAL=1 正常 0 则没有信息
	 * 值为0，1，3,6,8,
	 * 
	 * @param filePath
	 * @return 方向值
	 */
	public static int getImageOrientation(String filePath) {

		// Stays 0 when the tag is absent (the default passed in) or when reading the EXIF data
		// throws IOException.
		int orientation = 0;
		try {
			ExifInterface exif = new ExifInterface(filePath);
			orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		return orientation;
	}

	/**
	 * 处理旋转后的图片
	 * 
	 * @param originalBitmap
	 *            原始图片
	 * @param oldPath
	 *            图片路径
	 * @return
	 */
	public static Bitmap resolveImageRotation(Bitmap originalBitmap, String oldPath) {
		if (originalBitmap == null) {
			return null;
		}
		int rotation = getImageRotation(oldPath);
		if (rotation > 0) {
			Matrix matrix = new Matrix();
			matrix.setRotate(rotation);
			Bitmap bitmap = null;
			// A 90 or 270 turn swaps width and height; the original is recycled right after, so
			// callers must not use the bitmap they passed in once a rotated one is returned.
			bitmap = Bitmap.createBitmap(originalBitmap, 0, 0, originalBitmap.getWidth(), originalBitmap.getHeight(),
					matrix, true);
			originalBitmap.recycle();
			return bitmap;
		} else {
			return originalBitmap;
		}
	}

	/**
	 * 获取较为合适的大小的图片
	 * 
	 * 
	 * @param act
	 * @param id
	 * @return
	 */
	public static Bitmap getBitmap(Activity act, int id) {

		WindowManager wm = act.getWindowManager();
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();

		Bitmap reusable = null;

		BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();

		bmpFactoryOptions.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(act.getResources(), id, bmpFactoryOptions);

		int orginalWidth = bmpFactoryOptions.outWidth;
		int orginalHeight = bmpFactoryOptions.outHeight;

		// Integer division truncates, so sampling starts only when a side is at least twice the
		// screen's; a 4000x6000 image on a 1080x1920 screen gives ratios 3 and 3.
		int heightRatio = (int) Math.floor(orginalHeight / height);
		int widthRatio = (int) Math.floor(orginalWidth / width);
		if (heightRatio > 1 || widthRatio > 1) {
			// The screen's pixel count is the budget: 24,000,000/2,073,600 is about 11.6, whose
			// square root rounds up to 4, which computeSampleSize keeps as 4.
			bmpFactoryOptions.inSampleSize = computeSampleSize(bmpFactoryOptions, -1, width * height);
		}
		bmpFactoryOptions.inJustDecodeBounds = false;

		try {
			reusable = BitmapFactory.decodeResource(act.getResources(), id, bmpFactoryOptions);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			// 释放内存来尝试一下
			System.gc();
			// One retry after requesting garbage collection; if it also runs out of memory the
			// method returns null.
			try {
				reusable = BitmapFactory.decodeResource(act.getResources(), id, bmpFactoryOptions);
			} catch (OutOfMemoryError e2) {
				e.printStackTrace();
				// 释放内存来尝试一下
				System.gc();
			}
		}

		if (null != reusable) {
			return reusable;
		}
		return null;
	}

	/**
	 * lowerBound is the smallest factor keeping the pixel count within maxNumOfPixels; upperBound
	 * is the largest keeping both sides at least minSideLength, or 128 when that limit is -1.
	 */
	private static int computeInitialSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
		double w = options.outWidth;
		double h = options.outHeight;
		int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
		int upperBound = (minSideLength == -1) ? 128 : (int) Math
				.min(Math.floor(w / minSideLength), Math.floor(h / minSideLength));

		if (upperBound < lowerBound) {
			// return the larger one when there is no overlapping zone.
			return lowerBound;
		}

		// With only the pixel limit, as getBitmap(Activity,int) passes, the result is lowerBound;
		// with both limits disabled it is 1.
		if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
			return 1;
		} else if (minSideLength == -1) {
			return lowerBound;
		} else {
			return upperBound;
		}
	}

	public static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
		int initialSize = computeInitialSampleSize(options, minSideLength, maxNumOfPixels);

		int roundedSize;
		// Small sizes round up to a power of two, so 3 becomes 4 and 5 becomes 8; larger ones
		// round up to a multiple of 8, so 9 becomes 16 and 17 becomes 24.
		if (initialSize <= 8) {
			roundedSize = 1;
			while (roundedSize < initialSize) {
				roundedSize <<= 1;
			}
		} else {
			roundedSize = (initialSize + 7) / 8 * 8;
		}
		return roundedSize;
	}
}
