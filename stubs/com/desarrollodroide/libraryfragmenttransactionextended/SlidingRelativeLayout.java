/*
 * Stand-in for the fragment-transaction library's SlidingRelativeLayout
 * (com.desarrollodroide.libraryfragmenttransactionextended), not served by Maven Central. Written
 * from the app's calls: the RelativeLayout that hosts the fragments; its xFraction / yFraction
 * properties move it by a fraction of its size, for slide animations.
 */
package com.desarrollodroide.libraryfragmenttransactionextended;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SlidingRelativeLayout extends RelativeLayout {

	public SlidingRelativeLayout(Context context) {
		super(context);
	}

	public SlidingRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public float getXFraction() {
		int width = getWidth();
		return width == 0 ? 0 : getX() / width;
	}

	public void setXFraction(float xFraction) {
		setX(getWidth() > 0 ? xFraction * getWidth() : 0);
	}

	public float getYFraction() {
		int height = getHeight();
		return height == 0 ? 0 : getY() / height;
	}

	public void setYFraction(float yFraction) {
		setY(getHeight() > 0 ? yFraction * getHeight() : 0);
	}
}
