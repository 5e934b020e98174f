/*
 * Stand-in for the pull-to-refresh library (com.handmark.pulltorefresh.library), which Maven
 * Central serves only as an apklib (sources plus its own resources) that this build cannot take.
 * Written from the app's calls: a vertical container with a header above the refreshable view;
 * pulling the view down from its top reveals the header and, released far enough, fires
 * OnRefreshListener until onRefreshComplete().
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/** 能从哪头拉 */
	public enum Mode {
		DISABLED, PULL_FROM_START
	}

	/** 下拉过程的状态 */
	public enum State {
		RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
	}

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnPullEventListener<V extends View> {
		void onPullEvent(PullToRefreshBase<V> refreshView, State state, Mode direction);
	}

	/** 下拉广告的回调：isAuto 为自动下拉 */
	public interface OnAdPullListener {
		void start(boolean isAuto);

		void end(boolean isAuto);

		/** 拉过广告距离后松手 */
		void done();
	}

	static final float FRICTION = 2.0f;

	private T mRefreshableView;

	private LinearLayout mHeader;

	private ProgressBar mHeaderProgress;

	protected TextView mHeaderText;

	protected int mHeaderHeight;

	private Mode mMode = Mode.PULL_FROM_START;

	private State mState = State.RESET;

	private OnRefreshListener<T> mOnRefreshListener;

	private OnPullEventListener<T> mOnPullEventListener;

	private int mTouchSlop;

	private float mInitialY, mInitialX;

	private boolean mIsBeingDragged;

	public PullToRefreshBase(Context context) {
		super(context);
		init(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mHeaderHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
				getResources().getDisplayMetrics());

		mHeader = new LinearLayout(context);
		mHeader.setOrientation(HORIZONTAL);
		mHeader.setGravity(Gravity.CENTER);
		mHeaderProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		mHeaderProgress.setVisibility(GONE);
		mHeader.addView(mHeaderProgress);
		mHeaderText = new TextView(context);
		mHeaderText.setTextColor(Color.GRAY);
		mHeaderText.setPadding(mHeaderHeight / 6, 0, 0, 0);
		mHeader.addView(mHeaderText);
		LayoutParams headerParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mHeaderHeight);
		headerParams.topMargin = -mHeaderHeight;
		super.addView(mHeader, -1, headerParams);

		mRefreshableView = createRefreshableView(context, attrs);
		LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f);
		super.addView(mRefreshableView, -1, params);
		updateHeader();
	}

	/** 子类建出被包住的视图 */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** 被包住的视图是否已在顶部，可以开始下拉 */
	protected abstract boolean isReadyForPullStart();

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	/**
	 * 布局里写在本视图中的子视图放进被包住的视图（ScrollView 这类还空着的容器）；
	 * 其他情况（如替换被包住的视图）照常加到本视图里。
	 */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		if (mRefreshableView instanceof ViewGroup && !(mRefreshableView instanceof android.widget.AdapterView)
				&& !(mRefreshableView instanceof android.support.v7.widget.RecyclerView)
				&& ((ViewGroup) mRefreshableView).getChildCount() == 0 && child != mRefreshableView
				&& child.getParent() == null && !(params instanceof LinearLayout.LayoutParams
						&& ((LinearLayout.LayoutParams) params).weight > 0)) {
			((ViewGroup) mRefreshableView).addView(child, params);
		} else {
			super.addView(child, index, params);
		}
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		mOnRefreshListener = listener;
	}

	public void setOnPullEventListener(OnPullEventListener<T> listener) {
		mOnPullEventListener = listener;
	}

	public void setMode(Mode mode) {
		mMode = mode == null ? Mode.DISABLED : mode;
	}

	public Mode getMode() {
		return mMode;
	}

	/** 当前下拉的方向；不能下拉时为 DISABLED */
	public Mode getCurrentMode() {
		return mMode;
	}

	public State getState() {
		return mState;
	}

	public boolean isRefreshing() {
		return mState == State.REFRESHING;
	}

	/** 显示正在刷新并回调 OnRefreshListener */
	public void setRefreshing() {
		if (!isRefreshing()) {
			setState(State.REFRESHING);
		}
	}

	public void onRefreshComplete() {
		if (mState != State.RESET) {
			setState(State.RESET);
		}
	}

	protected void setState(State state) {
		mState = state;
		updateHeader();
		if (state == State.REFRESHING) {
			smoothScrollTo(-mHeaderHeight);
		} else if (state == State.RESET) {
			smoothScrollTo(0);
		}
		onStateChanged(state);
		if (mOnPullEventListener != null) {
			mOnPullEventListener.onPullEvent(this, state, Mode.PULL_FROM_START);
		}
		if (state == State.REFRESHING && mOnRefreshListener != null) {
			mOnRefreshListener.onRefresh(this);
		}
	}

	/** 状态变化时给子类的钩子 */
	protected void onStateChanged(State state) {
	}

	/** 松手时给子类的钩子，返回 true 表示子类已处理 */
	protected boolean onRelease(int pullDistance) {
		return false;
	}

	/** 下拉过程中给子类的钩子 */
	protected void onPullDistanceChanged(int pullDistance) {
	}

	private void updateHeader() {
		switch (mState) {
		case PULL_TO_REFRESH:
			mHeaderProgress.setVisibility(GONE);
			mHeaderText.setText("下拉刷新");
			break;
		case RELEASE_TO_REFRESH:
			mHeaderProgress.setVisibility(GONE);
			mHeaderText.setText("松开刷新");
			break;
		case REFRESHING:
			mHeaderProgress.setVisibility(VISIBLE);
			mHeaderText.setText("正在刷新...");
			break;
		default:
			mHeaderProgress.setVisibility(GONE);
			mHeaderText.setText("下拉刷新");
			break;
		}
	}

	protected final View getHeaderLayout() {
		return mHeader;
	}

	protected final void smoothScrollTo(final int y) {
		post(new Runnable() {
			@Override
			public void run() {
				scrollTo(0, y);
			}
		});
	}

	private boolean canPull() {
		return mMode == Mode.PULL_FROM_START && mState != State.REFRESHING && isEnabled();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!canPull()) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mInitialY = ev.getY();
			mInitialX = ev.getX();
			mIsBeingDragged = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - mInitialY;
			float dx = ev.getX() - mInitialX;
			if (dy > mTouchSlop && dy > Math.abs(dx) && isReadyForPullStart()) {
				mIsBeingDragged = true;
				mInitialY = ev.getY();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mIsBeingDragged = false;
			break;
		default:
			break;
		}
		return mIsBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!canPull()) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 没有子视图接住按下事件时（如空列表），后续事件直接到这里
			mInitialY = event.getY();
			mInitialX = event.getX();
			mIsBeingDragged = false;
			return isReadyForPullStart();
		case MotionEvent.ACTION_MOVE:
			if (!mIsBeingDragged) {
				float dy = event.getY() - mInitialY;
				if (dy > mTouchSlop && dy > Math.abs(event.getX() - mInitialX) && isReadyForPullStart()) {
					mIsBeingDragged = true;
					mInitialY = event.getY();
				}
			}
			if (mIsBeingDragged) {
				int distance = Math.max(0, Math.round((event.getY() - mInitialY) / FRICTION));
				scrollTo(0, -distance);
				onPullDistanceChanged(distance);
				State newState = distance >= mHeaderHeight ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH;
				if (distance > 0 && newState != mState) {
					mState = newState;
					updateHeader();
					if (mOnPullEventListener != null) {
						mOnPullEventListener.onPullEvent(this, newState, Mode.PULL_FROM_START);
					}
				}
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mIsBeingDragged) {
				mIsBeingDragged = false;
				int distance = -getScrollY();
				if (onRelease(distance)) {
					return true;
				}
				if (mState == State.RELEASE_TO_REFRESH) {
					setState(State.REFRESHING);
				} else {
					setState(State.RESET);
				}
				return true;
			}
			break;
		default:
			break;
		}
		return false;
	}
}
