package jd.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.OverScroller;

/**
 * 顶部可以滑走、导航条吸顶的竖直布局：第一个子视图为顶部，第二个为导航条，第三个为内容。
 * 向上滑时先把顶部滑走，导航条停在最上面后再让内容滚动；内容到顶后向下滑再把顶部拉回来。
 */
public class StickyNavLayout extends LinearLayout {

	private final OverScroller scroller;

	private final int touchSlop;

	private final int minFlingVelocity;

	private final int maxFlingVelocity;

	private VelocityTracker velocityTracker;

	private float lastY;

	private boolean dragging;

	public StickyNavLayout(Context context) {
		this(context, null);
	}

	public StickyNavLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		scroller = new OverScroller(context);
		ViewConfiguration configuration = ViewConfiguration.get(context);
		touchSlop = configuration.getScaledTouchSlop();
		minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
		maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
	}

	private View topView() {
		return getChildCount() >= 3 ? getChildAt(0) : null;
	}

	private int topHeight() {
		View top = topView();
		return top == null ? 0 : top.getMeasuredHeight();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (getChildCount() >= 3) {
			// 内容高度 = 本布局高度 - 导航条高度，顶部滑走后正好铺满
			View nav = getChildAt(1);
			View content = getChildAt(2);
			int contentHeight = getMeasuredHeight() - nav.getMeasuredHeight();
			content.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY));
		}
	}

	private boolean contentAtTop() {
		if (getChildCount() < 3) {
			return true;
		}
		return !canScrollUp(getChildAt(2));
	}

	private static boolean canScrollUp(View view) {
		if (view.canScrollVertically(-1)) {
			return true;
		}
		if (view instanceof android.view.ViewGroup) {
			android.view.ViewGroup group = (android.view.ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View child = group.getChildAt(i);
				if (child.getVisibility() == VISIBLE && canScrollUp(child)) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (topView() == null) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getY();
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - lastY;
			if (Math.abs(dy) > touchSlop) {
				boolean topVisible = getScrollY() < topHeight();
				if ((dy < 0 && topVisible) || (dy > 0 && getScrollY() > 0 && contentAtTop())) {
					dragging = true;
					lastY = ev.getY();
					return true;
				}
			}
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (topView() == null) {
			return super.onTouchEvent(event);
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			float dy = event.getY() - lastY;
			if (!dragging && Math.abs(dy) > touchSlop) {
				dragging = true;
			}
			if (dragging) {
				scrollBy(0, (int) -dy);
				lastY = event.getY();
			}
			break;
		case MotionEvent.ACTION_UP:
			if (dragging) {
				velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
				int velocityY = (int) velocityTracker.getYVelocity();
				if (Math.abs(velocityY) > minFlingVelocity) {
					scroller.fling(0, getScrollY(), 0, -velocityY, 0, 0, 0, topHeight());
					invalidate();
				}
			}
			// fall through
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			velocityTracker.recycle();
			velocityTracker = null;
			break;
		default:
			break;
		}
		return true;
	}

	@Override
	public void scrollTo(int x, int y) {
		super.scrollTo(x, Math.max(0, Math.min(y, topHeight())));
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(0, scroller.getCurrY());
			invalidate();
		}
	}
}
