/*
 * ViewPager whose intercept check catches an IllegalArgumentException from the base class, prints
 * it and reports no interception, so the event goes on to the child pages.
 */
package com.jd.mobiledd.sdk.foreground.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;


public class HackyViewPager extends ViewPager {

	public HackyViewPager(Context context) {
		super(context);
	}

	public HackyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean flag = false;
		try {
			flag = super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			flag = false;
		}
		return flag;
	}
}
