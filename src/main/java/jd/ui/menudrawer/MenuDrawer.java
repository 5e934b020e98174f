package jd.ui.menudrawer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 左侧抽屉菜单：布局里的子视图是内容，setMenuView 给出菜单；打开时菜单从左侧滑入、内容上盖一层暗色，
 * 点暗色处关闭。状态变化和滑动进度回调 OnDrawerStateChangeListener。
 */
public class MenuDrawer extends FrameLayout {

	public static final int STATE_CLOSED = 0;
	public static final int STATE_CLOSING = 1;
	public static final int STATE_OPENING = 4;
	public static final int STATE_OPEN = 8;

	/** 不能拖动打开 */
	public static final int TOUCH_MODE_NONE = 0;

	private static final long DURATION = 250;

	public interface OnDrawerStateChangeListener {
		void onDrawerStateChange(int oldState, int newState);

		void onDrawerSlide(float openRatio, int offsetPixels);
	}

	private View menuView;

	private final View dimView;

	private int menuSize;

	private int touchMode = TOUCH_MODE_NONE;

	private boolean dropShadowEnabled = true;

	private int state = STATE_CLOSED;

	private float openRatio;

	private ValueAnimator animator;

	private OnDrawerStateChangeListener onDrawerStateChangeListener;

	public MenuDrawer(Context context) {
		this(context, null);
	}

	public MenuDrawer(Context context, AttributeSet attrs) {
		super(context, attrs);
		dimView = new View(context);
		dimView.setBackgroundColor(0xFF000000);
		dimView.setAlpha(0f);
		dimView.setVisibility(GONE);
		dimView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					closeMenu(true);
				}
				return true;
			}
		});
		menuSize = (int) (280 * getResources().getDisplayMetrics().density);
	}

	public void setOnDrawerStateChangeListener(OnDrawerStateChangeListener listener) {
		this.onDrawerStateChangeListener = listener;
	}

	public void setMenuSize(int size) {
		this.menuSize = size;
		if (menuView != null) {
			LayoutParams params = (LayoutParams) menuView.getLayoutParams();
			params.width = size;
			menuView.setLayoutParams(params);
			applyRatio(openRatio);
		}
	}

	public void setTouchMode(int mode) {
		this.touchMode = mode;
	}

	public void setDropShadowEnabled(boolean enabled) {
		this.dropShadowEnabled = enabled;
		if (menuView != null) {
			menuView.setElevation(enabled ? 8 * getResources().getDisplayMetrics().density : 0);
		}
	}

	public void setMenuView(View view) {
		if (menuView != null) {
			removeView(menuView);
		}
		if (dimView.getParent() == null) {
			addView(dimView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
		menuView = view;
		addView(menuView, new LayoutParams(menuSize, LayoutParams.MATCH_PARENT));
		setDropShadowEnabled(dropShadowEnabled);
		applyRatio(openRatio);
	}

	public boolean isMenuVisible() {
		return state == STATE_OPEN || state == STATE_OPENING;
	}

	public int getDrawerState() {
		return state;
	}

	public void toggleMenu() {
		if (isMenuVisible()) {
			closeMenu(true);
		} else {
			openMenu(true);
		}
	}

	public void openMenu(boolean animate) {
		animateTo(1f, animate, STATE_OPENING, STATE_OPEN);
	}

	public void closeMenu(boolean animate) {
		animateTo(0f, animate, STATE_CLOSING, STATE_CLOSED);
	}

	private void animateTo(float target, boolean animate, int movingState, final int endState) {
		if (animator != null) {
			animator.cancel();
		}
		if (openRatio == target && state == endState) {
			return;
		}
		if (!animate || menuView == null) {
			applyRatio(target);
			setState(endState);
			return;
		}
		setState(movingState);
		animator = ValueAnimator.ofFloat(openRatio, target);
		animator.setDuration(DURATION);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				applyRatio((Float) animation.getAnimatedValue());
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			private boolean canceled;

			@Override
			public void onAnimationCancel(Animator animation) {
				canceled = true;
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				if (!canceled) {
					setState(endState);
				}
			}
		});
		animator.start();
	}

	private void applyRatio(float ratio) {
		openRatio = ratio;
		if (menuView != null) {
			int width = menuView.getLayoutParams() != null && menuView.getLayoutParams().width > 0
					? menuView.getLayoutParams().width : menuSize;
			menuView.setTranslationX(-width * (1 - ratio));
			menuView.setVisibility(ratio > 0 ? VISIBLE : INVISIBLE);
			dimView.setVisibility(ratio > 0 ? VISIBLE : GONE);
			dimView.setAlpha(0.5f * ratio);
			if (onDrawerStateChangeListener != null) {
				onDrawerStateChangeListener.onDrawerSlide(ratio, (int) (width * ratio));
			}
		}
	}

	private void setState(int newState) {
		if (newState != state) {
			int old = state;
			state = newState;
			if (onDrawerStateChangeListener != null) {
				onDrawerStateChangeListener.onDrawerStateChange(old, newState);
			}
		}
	}
}
