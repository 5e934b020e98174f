package jd.ui.controller.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * 视图截图和位图缩放。
 */
public class BitmapUtil {

	/** 把视图当前的样子画成位图；视图还没有大小时返回 null */
	public static Bitmap getViewBitmap(View view) {
		if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
			return null;
		}
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		view.draw(canvas);
		return bitmap;
	}

	/**
	 * 按 scale 缩放，再把长边限制在 maxSize 像素以内（保持比例）。
	 */
	public static Bitmap compressBitmap(Bitmap bitmap, float scale, int maxSize) {
		if (bitmap == null) {
			return null;
		}
		float width = bitmap.getWidth() * scale;
		float height = bitmap.getHeight() * scale;
		float longSide = Math.max(width, height);
		if (maxSize > 0 && longSide > maxSize) {
			float ratio = maxSize / longSide;
			width *= ratio;
			height *= ratio;
		}
		int w = Math.max(1, Math.round(width));
		int h = Math.max(1, Math.round(height));
		if (w == bitmap.getWidth() && h == bitmap.getHeight()) {
			return bitmap;
		}
		return Bitmap.createScaledBitmap(bitmap, w, h, true);
	}
}
