package jd.view.viewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import base.utils.EventBusManager;

import java.util.ArrayList;
import java.util.List;

import jd.view.viewpager.indicator.DotImageIndicator;
import jd.view.viewpager.indicator.TextIndicator;

/**
 * 显示一组视图的 ViewPager：可循环（首尾各多一页用来衔接），最后一页可以是“查看更多”
 * （滑到那一页时发出 ViewPagerEventBusModel 并退回上一页），翻页时更新指示器。
 */
public class CustomeViewPager extends ViewPager {

	/** 按最高的页定高度（网格） */
	public static final int MEASURE_WRAP = 1;
	/** 按最高的页定高度（循环网格） */
	public static final int MEASURE_WRAP_LOOP = 2;
	/** 高度由布局决定（列表） */
	public static final int MEASURE_DEFAULT = 3;
	/** 高度等于宽度（商品大图） */
	public static final int MEASURE_SQUARE = 4;

	private List<View> views = new ArrayList<View>();

	private DotImageIndicator dotIndicator;

	private TextIndicator textIndicator;

	private ICallbackEvent callbackListener;

	private View fatherView;

	private int measureType = MEASURE_DEFAULT;

	private boolean supportMore;

	private boolean supportLoop;

	private float downX, downY;

	public CustomeViewPager(Context context) {
		super(context);
		init();
	}

	public CustomeViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		addOnPageChangeListener(new SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				handlePageSelected(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				if (state == SCROLL_STATE_IDLE) {
					jumpForLoop();
				}
			}
		});
	}

	public void registIndicator(DotImageIndicator indicator) {
		this.dotIndicator = indicator;
	}

	public void registTextIndicator(TextIndicator indicator) {
		this.textIndicator = indicator;
	}

	public void setCallbackListener(ICallbackEvent listener) {
		this.callbackListener = listener;
	}

	/** 外层可以上下滑的容器：左右滑动本视图时不让它拦截 */
	public void setFatherView(View fatherView) {
		this.fatherView = fatherView;
	}

	public void setMeasureType(int measureType) {
		this.measureType = measureType;
		requestLayout();
	}

	public void setSupportMore(boolean supportMore) {
		this.supportMore = supportMore;
	}

	public void setSupportLoop(boolean supportLoop) {
		this.supportLoop = supportLoop;
	}

	public boolean getSupportLoop() {
		return supportLoop;
	}

	public void initViewPager(List<View> pageViews) {
		views = pageViews == null ? new ArrayList<View>() : pageViews;
		setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return views.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				View view = views.get(position);
				if (view.getParent() instanceof ViewGroup) {
					((ViewGroup) view.getParent()).removeView(view);
				}
				container.addView(view);
				return view;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		updateIndicators(0);
	}

	/** 循环时真实页数 */
	private int realCount() {
		int count = views.size();
		if (supportLoop && count > 2) {
			count -= 2;
		}
		if (supportMore && count > 0) {
			count -= 1;
		}
		return count;
	}

	/** ViewPager 的位置换成真实页序号 */
	private int realPosition(int position) {
		if (supportLoop && views.size() > 2) {
			int real = realCount();
			if (position == 0) {
				return real - 1;
			} else if (position == views.size() - 1) {
				return 0;
			}
			return position - 1;
		}
		return position;
	}

	private void handlePageSelected(int position) {
		if (supportMore && position == views.size() - 1 && position > 0) {
			// 滑到“查看更多”页：发事件并退回最后一张图
			EventBusManager.getInstance().post(new ViewPagerEventBusModel());
			final int back = position - 1;
			post(new Runnable() {
				@Override
				public void run() {
					setCurrentItem(back, true);
				}
			});
			return;
		}
		int real = realPosition(position);
		updateIndicators(real);
		if (callbackListener != null) {
			callbackListener.onPageChanged(real);
		}
	}

	private void jumpForLoop() {
		if (!supportLoop || views.size() <= 2) {
			return;
		}
		int position = getCurrentItem();
		if (position == 0) {
			setCurrentItem(views.size() - 2, false);
		} else if (position == views.size() - 1) {
			setCurrentItem(1, false);
		}
	}

	private void updateIndicators(int real) {
		if (dotIndicator != null) {
			dotIndicator.setCurrent(real);
		}
		if (textIndicator != null) {
			textIndicator.updateIndex(real);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (fatherView != null && fatherView.getParent() != null) {
			switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = ev.getX();
				downY = ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				boolean horizontal = Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY);
				fatherView.getParent().requestDisallowInterceptTouchEvent(horizontal);
				break;
			default:
				fatherView.getParent().requestDisallowInterceptTouchEvent(false);
				break;
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (measureType == MEASURE_SQUARE) {
			int width = MeasureSpec.getSize(widthMeasureSpec);
			super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY));
			return;
		}
		if (measureType == MEASURE_WRAP || measureType == MEASURE_WRAP_LOOP) {
			int height = 0;
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
				height = Math.max(height, child.getMeasuredHeight());
			}
			if (height > 0) {
				heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
			}
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
