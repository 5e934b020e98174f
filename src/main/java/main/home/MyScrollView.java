/*
 * ListView subclass that decides whether to take a touch gesture away from its children by
 * comparing horizontal and vertical travel since the down event. A fling flag set from outside
 * makes it claim the gesture from the down event onward.
 */
package main.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import base.utils.log.DLog;

public class MyScrollView extends ListView {
	boolean mIsfling;

	public MyScrollView(Context context) {
		super(context);
	}

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	public void setIsFling(boolean mIsfling) {
		this.mIsfling = mIsfling;
	}

	float mLastMotionX;
	float mLastMotionY;

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		boolean interrupt = false;
		final float x = event.getX();
		final float y = event.getY();
		final int action = event.getAction();
		switch (action & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			DLog.e("zfm12345", "ACTION_DOWN");
			mLastMotionX = x;
			mLastMotionY = y;
			// When the list is marked as flinging, the down is claimed at once, so the children
			// never see this gesture.
			interrupt = mIsfling ? true : false;
			// The superclass still sees the down so its own scroll tracking starts from this
			// point; its return value is ignored.
			super.onInterceptTouchEvent(event);
			break;
		case MotionEvent.ACTION_MOVE:
			DLog.e("zfm12345", "ACTION_MOVE");
			final int xDiff = (int) Math.abs(mLastMotionX - x);
			final int yDiff = (int) Math.abs(mLastMotionY - y);
			// Mostly vertical travel wins: moving 5 px sideways and 20 px down gives yDiff 20 >
			// xDiff 5, so the list intercepts, while equal distances leave the gesture with the
			// child.
			if (yDiff > xDiff) {
				DLog.e("zfm12345", "ACTION_MOVE =======TOUCH_STATE_SCROLLING"
						+ yDiff + " " + xDiff);
				interrupt = true;
			} else {
				DLog.e("zfm12345", "ACTION_MOVE======TOUCH_STATE_REST" + yDiff
						+ " " + xDiff);
				interrupt = false;
			}
			break;
		case MotionEvent.ACTION_UP:
			DLog.e("zfm12345", "ACTION_UP");
			interrupt = false;
			break;
		case MotionEvent.ACTION_CANCEL:
			DLog.e("zfm12345", "ACTION_CANCEL");
			break;
		}
		DLog.e("zfm123456", "interrupt " + interrupt);
		return interrupt;
	}

}
