/*
 * View that inflates a network status layout without attaching it, renders that layout to a bitmap
 * on every draw and paints the bitmap at its own origin. A press opens the system settings screen.
 * DensityUtil converts between dp and pixels for the layout's width margin.
 */
package com.jd.mobiledd.sdk.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.weltetia.dd.R;

/**
 * 这个控件是网络和Watch通信提示控件.
 * 
 * 
 */
public class ViewByWatchConnectivity extends View {
	private Bitmap bitmap;

	/**
	 * Inflated layout that is never added as a child; it appears on screen only through the bitmap
	 * drawn in onDraw.
	 */
	private View view;

	private ImageView IvError;
	private TextView TvMsg;
	private ImageView IvArrow;
	private boolean isNetOk;

	private Context context;

	public ViewByWatchConnectivity(Context context) {
		super(context);
		this.context = context;

		init();
	}

	public ViewByWatchConnectivity(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;

		init();
	}

	public ViewByWatchConnectivity(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		init();
	}

	private void init() {

		LayoutInflater inflater = LayoutInflater.from(context);

		// A null root means the layout is not attached anywhere and its root layout params are not
		// applied.
		view = inflater.inflate(R.layout.jd_dongdong_sdk_network_statu_layout,
				null);
		IvError = (ImageView) view.findViewById(R.id.tv_network_icon);
		TvMsg = (TextView) view.findViewById(R.id.tv_network_statu);
		IvArrow = (ImageView) view.findViewById(R.id.tv_network_arrow);

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:

			// Above API 10 the general settings screen opens, and on older versions the wireless
			// settings screen. This fires on every DOWN.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
				context.startActivity(new Intent(Settings.ACTION_SETTINGS));
			} else {
				context.startActivity(new Intent(
						Settings.ACTION_WIRELESS_SETTINGS));
			}

			break;
		}

		return super.onTouchEvent(event);

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// The bitmap is rebuilt on every draw, so changes to the inflated layout show up on the
		// next redraw.
		bitmap = convertViewToBitmap(view);

		canvas.drawBitmap(bitmap, 0, 0, null);

	}

	/**
	 * Measures the inflated layout at an exact width of this view's width minus 10dp. For example,
	 * 400 px at density 2 gives 380 px. It then lays the layout out over this view's full bounds
	 * and returns its drawing cache.
	 */
	public Bitmap convertViewToBitmap(View view) {

		// 要让view重新测量一下
		measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

		view.measure(MeasureSpec.makeMeasureSpec(
				this.getWidth() - DensityUtil.dip2px(context, 10),
				MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0,
				MeasureSpec.UNSPECIFIED));

		view.layout(0, 0, this.getWidth(), this.getHeight());
		view.buildDrawingCache();

		Bitmap bitmap = view.getDrawingCache();

		return bitmap;
	}

	/**
	 * 根据手机的分辨率在 dp 和 px(像素) 之间换算
	 */
	public static class DensityUtil {
		public DensityUtil() {
		}

		/**
		 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
		 */
		public static int dip2px(Context context, float dpValue) {
			final float scale = context.getResources().getDisplayMetrics().density;
			// Adding 0.5 before truncating rounds positive results to the nearest integer: 3dp at
			// density 1.5 is 4.5, plus 0.5 gives 5.
			return (int) (dpValue * scale + 0.5f);
		}

		/**
		 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
		 */
		public static int px2dip(Context context, float pxValue) {
			final float scale = context.getResources().getDisplayMetrics().density;
			// Same rounding in reverse: 5 px at density 1.5 is about 3.33, plus 0.5 gives 3.83,
			// which truncates to 3.
			return (int) (pxValue / scale + 0.5f);
		}
	}

}
