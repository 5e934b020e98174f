/*
 * An ImageView that paints its bitmap at a movable spot, starting at the bottom-right corner above
 * a reserved bottom band. Touches inside that spot drag it. A release within 40 px of the press
 * counts as a click; a longer drag snaps the icon to the nearer side edge and clamps it
 * vertically. The click listener is stored here and called only from that release path.
 */
package main.csdj.commodity.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import base.utils.DeviceInfoUtils;
import base.utils.UiTools;

public class FloatMoveableView extends ImageView {
	
	private Bitmap mIconBitmap;
	private int mIconWidth = 100;
	private int mIconHeight= 100;
	private int mMinY;
	private int mMaxY;
	private Paint mPaint = new Paint();
	private Rect rect;
	private Point point;
	private final static int OFFSET_X = 2;
	private final static int OFFSET_Y = 0;
	private OnClickListener mClickListener;
	private int tabHeight = 75;

	public FloatMoveableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setColor(Color.RED); 
		// point holds the display size in pixels; x is used as the width and y as the height for
		// snapping and limits.
		point = DeviceInfoUtils.getDisplayMetrics(getContext());
		Drawable bufDrawable = this.getDrawable();
		if(bufDrawable != null && bufDrawable instanceof BitmapDrawable) {
			mIconBitmap =((BitmapDrawable)bufDrawable).getBitmap();
		}
		if(mIconBitmap != null){
			// The icon is drawn square, using the bitmap's height for both sides; without a bitmap
			// it stays 100 by 100.
			mIconHeight = mIconWidth = mIconBitmap.getHeight();
		}
		// mMinY keeps the icon below a top band of tabHeight converted by UiTools.dip2px. mMaxY
		// keeps its bottom edge the same distance above the screen bottom.
		mMinY = UiTools.dip2px(tabHeight);
		mMaxY = point.y - mIconHeight - UiTools.dip2px(tabHeight) + OFFSET_Y;

		// The starting spot is flush with the bottom limit, inset OFFSET_X pixels from the right
		// edge.
		rect = new Rect(point.x - mIconWidth - OFFSET_X,
				mMaxY,
				point.x- OFFSET_X,
				(mMaxY + mIconHeight));
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		if(null != mIconBitmap){
			canvas.drawBitmap(mIconBitmap, null, rect, mPaint);
		}
	}

	private int deltaX;
	private int deltaY;
	private int startX;
	private int startY;
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Returning false for a press outside the icon leaves the gesture unconsumed, so later
			// move and up events do not come here.
			if(!rect.contains(x, y)) {
				return false;
			} else {
				startX = (int) event.getX();
				startY = (int) event.getY();
				// deltaX and deltaY hold where the finger grabbed the icon, so dragging keeps that
				// point under the finger.
				deltaX = x - rect.left;
				deltaY = y - rect.top;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			Rect old  =  new Rect(rect);
			rect.left = x - deltaX;
			rect.top = y - deltaY;
			rect.right = rect.left + mIconWidth;
			rect.bottom = rect.top + mIconHeight;
			// Redraws the union of the old and new positions, which erases the old image and
			// paints the new one.
			old.union(rect);
			this.invalidate(old);
			break;
		case MotionEvent.ACTION_UP:
			// Movement under 40 px on both axes counts as a tap. The listener fires, and the icon
			// keeps the position from the last move.
			if((Math.abs(x - startX) < 40) && (Math.abs(y - startY) < 40)) {
				if(mClickListener != null) {
					mClickListener.onClick(this);
				}
				break;
			}
			// snap to the nearest side, keeping y within the allowed range
			y = y - deltaY;
			// Halves decide the side: on a 1080 px wide screen, releasing at x 700 puts the icon
			// at 1080 minus its width. The upper half clamps y only to mMinY, and the lower half
			// clamps it only to mMaxY.
			if (x <= point.x / 2) {
				x = 0;
				if (y <= point.y / 2) {
					if(y < mMinY) {
						y = mMinY;
					}
				} else {
					if(y > Math.abs(mMaxY)) {
						y = Math.abs(mMaxY);
					}
				}
			} else {
				x = point.x - mIconWidth;
				if (y <= point.y / 2) {
					if(y < mMinY) {
						y = mMinY;
					}
				} else {
					if(y > Math.abs(mMaxY)) {
						y = Math.abs(mMaxY);
					}
				}
			}
			// The new rect replaces the dragged one, and invalidate repaints the whole view.
			rect = new Rect(x, y, x + mIconWidth, y + mIconHeight);
			this.invalidate();
			break;
		default:
			break;
		}
		return true;
	}

	@Override
	public void setOnClickListener(OnClickListener l) {
		mClickListener = l;
	}
}
