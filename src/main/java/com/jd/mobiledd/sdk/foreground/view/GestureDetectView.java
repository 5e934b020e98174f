/*
 * A FrameLayout that watches the touches of a gesture and reports up, down, left and right swipes
 * and taps to an optional listener. In the default mode, dispatchTouchEvent detects gestures while
 * still passing events on to children. After setInterceptTouchEvent(true), onInterceptTouchEvent
 * claims the events and onTouchEvent runs the same detection instead. Both paths share the press
 * point and the mSwiped flag, which are reset on each DOWN.
 */
package com.jd.mobiledd.sdk.foreground.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;


public class GestureDetectView extends FrameLayout {

	/**
	 * Distinct bit values (1, 2, 4, 8, 16), so several can be combined with OR.
	 */
	public static final int FLAG_SWIPE_LEFT = 1;
	public static final int FLAG_SWIPE_RIGHT = 1 << 1;
	public static final int FLAG_SWIPE_TOP = 1 << 2;
	public static final int FLAG_SWIPE_BOTTOM = 1 << 3;
	public static final int FLAG_SWIPE_TAP = 1 << 4;

	private float mPressedX;
	private float mPressedY;
	private boolean mSwiped;
	private boolean mInterceptTouchEvent;

	/**
	 * Static, so every instance shares one slop in pixels, overwritten by each constructor from
	 * its own context.
	 */
	private static int sTouchSlop;

	private OnGestureListener mListener;

	public GestureDetectView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		sTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public GestureDetectView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public GestureDetectView(Context context) {
		this(context, null);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// In intercept mode, detection is left to onTouchEvent, which receives the events because
		// onInterceptTouchEvent returns true.
		if (mInterceptTouchEvent)
			return super.dispatchTouchEvent(ev);

		final float x = ev.getX();
		final float y = ev.getY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mSwiped = false;
			mPressedX = x;
			mPressedY = y;
		// DOWN has no break and falls into this case with both differences zero, so nothing fires
		// on the press itself.
		case MotionEvent.ACTION_MOVE:
			final float diffX = x - mPressedX;
			final float diffY = y - mPressedY;
			// The vertical axis is tested first. With a slop of 16 and a move of dx=30, dy=20, the
			// result is a bottom swipe even though the horizontal distance is larger.
			if (Math.abs(diffY) > sTouchSlop && !mSwiped) {
				mSwiped = true;
				// Screen y grows downward, so a positive difference means the finger moved down.
				if (diffY > 0)
					performSwipeBottom();
				else
					performSwipeTop();
			} else if (Math.abs(diffX) > sTouchSlop && !mSwiped) {
				mSwiped = true;
				if (diffX > 0)
					performSwipeRight();
				else
					performSwipeLeft();
			}
			break;
		case MotionEvent.ACTION_UP:
			// A tap needs no swipe in this gesture and a release strictly within the slop on both
			// axes. For example, with a slop of 16, a release at dx=10, dy=5 counts as a tap.
			if (!mSwiped && Math.abs(x - mPressedX) < sTouchSlop
					&& Math.abs(y - mPressedY) < sTouchSlop)
				performTap();
			mSwiped = false;
			break;
		default:
			break;
		}
		// The event is always handed on, so children keep working normally in the default mode.
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return mInterceptTouchEvent ? true : super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		final float x = ev.getX();
		final float y = ev.getY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mSwiped = false;
			mPressedX = x;
			mPressedY = y;
		case MotionEvent.ACTION_MOVE:
			final float diffX = x - mPressedX;
			final float diffY = y - mPressedY;
			if (Math.abs(diffY) > sTouchSlop && !mSwiped) {
				mSwiped = true;
				if (diffY > 0)
					performSwipeBottom();
				else
					performSwipeTop();
			} else if (Math.abs(diffX) > sTouchSlop && !mSwiped) {
				mSwiped = true;
				if (diffX > 0)
					performSwipeRight();
				else
					performSwipeLeft();
			}
			break;
		case MotionEvent.ACTION_UP:
			if (!mSwiped && Math.abs(x - mPressedX) < sTouchSlop
					&& Math.abs(y - mPressedY) < sTouchSlop)
				performTap();
			mSwiped = false;
			break;
		default:
			break;
		}
		// Returning true keeps the MOVE and UP events of the gesture coming to this view.
		return true;
	}

	/**
	 * When set to true, the next DOWN is intercepted, and children stop receiving that gesture's
	 * events.
	 */
	public void setInterceptTouchEvent(boolean isInterceptTouchEvent) {
		mInterceptTouchEvent = isInterceptTouchEvent;
	}

	/**
	 * Each perform method does nothing without a listener. They are public, so code can trigger a
	 * callback directly.
	 */
	public void performSwipeLeft() {
		if (mListener != null)
			mListener.onSwipeLeft(this);
	}

	public void performSwipeRight() {
		if (mListener != null)
			mListener.onSwipeRight(this);
	}

	public void performSwipeTop() {
		if (mListener != null)
			mListener.onSwipeTop(this);
	}

	public void performSwipeBottom() {
		if (mListener != null)
			mListener.onSwipeBottom(this);
	}

	public void performTap() {
		if (mListener != null)
			mListener.onTap(this);
	}

	public void setOnGestureListener(OnGestureListener listener) {
		mListener = listener;
	}

	/**
	 * Every callback receives this GestureDetectView as its argument.
	 */
	public interface OnGestureListener {

		void onSwipeLeft(View v);

		void onSwipeRight(View v);

		void onSwipeTop(View v);

		void onSwipeBottom(View v);

		void onTap(View v);
	}

}
