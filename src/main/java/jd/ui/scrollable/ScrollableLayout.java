package jd.ui.scrollable;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 竖直排列、可整体上下滚动的布局容器。
 */
public class ScrollableLayout extends LinearLayout {

	public ScrollableLayout(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public ScrollableLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}
}
