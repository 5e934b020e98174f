/*
 * An ImageView that draws its bitmap into its own rectangle, which the user drags by touch. On
 * release it either reports a click, when the finger moved under 40 pixels, or snaps the rectangle
 * to the left or right screen edge. The rectangle size lives in static fields that the constructor
 * sets by screen density, so all instances share it.
 */
package main.home.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import base.utils.DeviceInfoUtils;
import base.utils.UiTools;

import jd.app.JDApplication;

public class CustomView extends ImageView {

	/**
	 * 上一次的触发位置
	 */
	private int startX, startY;
	/**
	 * 触摸位置相对于矩形的X,Y抽 相差的值
	 */
	private int deltaX, deltaY;
	private Rect rect;// 绘制矩形的参数
	private Point point;// 屏幕尺寸
	private static Paint paint = new Paint();// 画矩形的画笔
	private static int WIDTH = 270;// 矩形宽度
	private static int HEIGHT = 158;// 矩形高度
	private float desity = 3;
	private int tabHeight = 55;

	public CustomView(Context context, AttributeSet attr) {
		super(context, attr);
		paint = new Paint();
		paint.setColor(Color.RED);
		point = DeviceInfoUtils.getDisplayMetrics(getContext());
		desity = JDApplication.getInstance().getResources()
				.getDisplayMetrics().density;

		// Densities other than 2.5, 1.5 and 2 keep whatever WIDTH and HEIGHT the static fields
		// already hold, which is 270 by 158 unless another instance changed them.
		if (desity == 2.5) {
			WIDTH = 220;
			HEIGHT = 100;
			tabHeight = 120;

		} else if (desity == 3) {
			tabHeight = 55;

		} else if (desity == 1.5) {
			WIDTH = 140;
			HEIGHT = 64;
			tabHeight = 90;

		} else if (desity == 2) {
			WIDTH = 160;
			HEIGHT = 73;
			tabHeight = 70;
		}

		// Starts 2 pixels in from the right screen edge, with its top at half the screen height.
		rect = new Rect(point.x - WIDTH - 2, point.y / 2, point.x - 2, HEIGHT
				+ point.y / 2);
	}

	// 绘制视图的时候
	@Override
	protected void onDraw(Canvas canvas) {
		if (getDrawable() != null)
			canvas.drawBitmap(((BitmapDrawable) getDrawable()).getBitmap(),
					null, rect, paint);
	}

	private View.OnClickListener mClickListener;

	@Override
	public void setOnClickListener(OnClickListener l) {
		mClickListener = l;
	}

	/* 触摸事件 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		int eventX = (int) event.getX();
		int eventY = (int) event.getY();

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Returning false for a press outside the rectangle declines the gesture, so its later
			// events are not delivered here.
			if (!rect.contains(eventX, eventY))
				return false;
			startX = (int) event.getX();
			startY = (int) event.getY();
			deltaX = eventX - rect.left;
			deltaY = eventY - rect.top;
			break;
		case MotionEvent.ACTION_MOVE:
			Rect around = new Rect(rect);
			rect.left = eventX - deltaX;
			rect.top = eventY - deltaY;
			rect.right = rect.left + WIDTH;
			rect.bottom = rect.top + HEIGHT;
			around.union(rect);
			// Redrawing the union of the old and new rectangle clears the previous position and
			// paints the new one.
			invalidate(around);
			break;
		case MotionEvent.ACTION_UP:
			if (Math.abs(eventX - startX) < 40 && Math.abs(eventY - startY) < 40) {
				if (mClickListener != null) {
					mClickListener.onClick(CustomView.this);
				}
			} else {

				if (eventX <= point.x / 2) {// 左边
					if (eventY <= point.y / 2) {// 顶边
						eventX = 0;
						eventY = 0 < eventY ? eventY : 0;

					} else {// 底边
						eventX = 0;
						// Releases in the bottom half clamp the top to the distance of screen
						// height minus HEIGHT and the tab height in pixels, which keeps the image
						// above that tab height.
						eventY = Math.abs(point.y - HEIGHT
								- UiTools.dip2px(tabHeight)) > eventY ? eventY
								: Math.abs(point.y - HEIGHT
										- UiTools.dip2px(tabHeight));
					}
				} else {// 右边
					if (eventY <= point.y / 2) {// 顶边
						eventX = point.x - WIDTH;

					} else {// 底边
						eventX = point.x - WIDTH;
						eventY = Math.abs(point.y - HEIGHT
								- UiTools.dip2px(tabHeight)) > eventY ? eventY
								: Math.abs(point.y - HEIGHT
										- UiTools.dip2px(tabHeight));
					}
				}

				rect = new Rect(eventX, eventY, WIDTH + eventX, HEIGHT + eventY);
				invalidate();

			}

		}
		return true;
	}

}
