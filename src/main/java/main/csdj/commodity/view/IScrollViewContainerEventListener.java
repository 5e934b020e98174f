/*
 * Callbacks for page switches, raw scroll touches, and upward or downward scroll distances.
 */
package main.csdj.commodity.view;

import android.view.MotionEvent;
import android.view.View;

public interface IScrollViewContainerEventListener {
	public void onPageChanged(int currentPage);
	public void onScroll(View view ,MotionEvent ev);
	public void onScrollUp(int deltaY);
	public void onScrollDown(int deltaY);
}
