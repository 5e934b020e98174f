/*
 * Stand-in for the pull-to-refresh library's list with a pull-down advert (see PullToRefreshBase):
 * a PullToRefreshListView whose header can carry an advert (titles on a coloured band). Pulled
 * past twice the header height and released, the advert's done() is called instead of a refresh;
 * startPull(delay) pulls the header open by itself for a few seconds.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ListView;

public class PullToRefreshListViewNew extends PullToRefreshBase<ListView> {

	/** 自动下拉后停留的时间 */
	private static final long AUTO_PULL_SHOW_TIME = 3000L;

	/** 首页列表：记录是否在滑动 */
	public static class MyPullListView extends ListView {

		private boolean isFling;

		public MyPullListView(Context context) {
			super(context);
		}

		public MyPullListView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		public void setIsFling(boolean isFling) {
			this.isFling = isFling;
		}

		public boolean isFling() {
			return isFling;
		}
	}

	private boolean hasAd;

	private String adText;

	private int adColor;

	private int adFontColor;

	private OnAdPullListener adPullListener;

	private boolean adPulling;

	private boolean autoPulling;

	public PullToRefreshListViewNew(Context context) {
		super(context);
	}

	public PullToRefreshListViewNew(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		MyPullListView listView = attrs == null ? new MyPullListView(context) : new MyPullListView(context, attrs);
		listView.setId(android.R.id.list);
		return listView;
	}

	@Override
	protected boolean isReadyForPullStart() {
		return PullToRefreshListView.isListAtTop(getRefreshableView());
	}

	public void setOnScrollListener(android.widget.AbsListView.OnScrollListener listener) {
		getRefreshableView().setOnScrollListener(listener);
	}

	/**
	 * 设置下拉广告；hasAd 为 false 时去掉广告。图片地址和尺寸只记下，头部用标题和颜色显示广告。
	 */
	public void setAdInfo(boolean hasAd, String title1, String title2, String title3, String img, String imgHeight,
			String imgWidth, String color, String fontColor, OnAdPullListener listener) {
		this.hasAd = hasAd;
		this.adPullListener = hasAd ? listener : null;
		StringBuilder text = new StringBuilder();
		for (String title : new String[] { title1, title2, title3 }) {
			if (!TextUtils.isEmpty(title)) {
				if (text.length() > 0) {
					text.append('\n');
				}
				text.append(title);
			}
		}
		adText = text.toString();
		adColor = parseColor(color, Color.TRANSPARENT);
		adFontColor = parseColor(fontColor, Color.GRAY);
		applyHeaderStyle();
	}

	private static int parseColor(String color, int def) {
		if (TextUtils.isEmpty(color)) {
			return def;
		}
		try {
			return Color.parseColor(color.startsWith("#") ? color : "#" + color);
		} catch (IllegalArgumentException e) {
			return def;
		}
	}

	private void applyHeaderStyle() {
		if (hasAd) {
			getHeaderLayout().setBackgroundColor(adColor);
			mHeaderText.setTextColor(adFontColor);
		} else {
			getHeaderLayout().setBackgroundColor(Color.TRANSPARENT);
			mHeaderText.setTextColor(Color.GRAY);
		}
	}

	/** delay 毫秒后自动拉开头部展示广告，停留一会儿再收起 */
	public void startPull(long delay) {
		if (!hasAd) {
			return;
		}
		postDelayed(new Runnable() {
			@Override
			public void run() {
				if (!hasAd || isRefreshing() || autoPulling) {
					return;
				}
				autoPulling = true;
				scrollTo(0, -mHeaderHeight * 2);
				showAdText();
				if (adPullListener != null) {
					adPullListener.start(true);
				}
				postDelayed(new Runnable() {
					@Override
					public void run() {
						autoPulling = false;
						scrollTo(0, 0);
						if (adPullListener != null) {
							adPullListener.end(true);
						}
					}
				}, AUTO_PULL_SHOW_TIME);
			}
		}, delay);
	}

	private void showAdText() {
		if (!TextUtils.isEmpty(adText)) {
			mHeaderText.setText(adText);
		}
	}

	@Override
	protected void onPullDistanceChanged(int pullDistance) {
		if (!hasAd) {
			return;
		}
		if (!adPulling && pullDistance > 0) {
			adPulling = true;
			if (adPullListener != null) {
				adPullListener.start(false);
			}
		}
		if (pullDistance >= mHeaderHeight * 2) {
			showAdText();
		}
	}

	@Override
	protected boolean onRelease(int pullDistance) {
		if (hasAd && pullDistance >= mHeaderHeight * 2) {
			adPulling = false;
			setState(State.RESET);
			if (adPullListener != null) {
				adPullListener.end(false);
				adPullListener.done();
			}
			return true;
		}
		return false;
	}

	@Override
	protected void onStateChanged(State state) {
		if (state == State.RESET && adPulling) {
			adPulling = false;
			if (adPullListener != null) {
				adPullListener.end(false);
			}
		}
	}
}
