package jd.ui.recyclerview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 分页列表底部的加载状态：加载中、加载失败（点击重试）、已到底。
 */
public class LoadingFooter extends LinearLayout {

	public enum State {
		/** 正常，可以继续加载 */
		Normal,
		/** 没有更多了 */
		TheEnd,
		/** 加载中 */
		Loading,
		/** 网络错误，点击重试 */
		NetWorkError,
		/** 只有一页，不显示底部状态 */
		ONE_PAGE
	}

	protected State mState = State.Normal;

	private ProgressBar mProgressBar;

	private TextView mTextView;

	public LoadingFooter(Context context) {
		super(context);
		init(context);
	}

	public LoadingFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
				getResources().getDisplayMetrics());
		setPadding(padding, padding, padding, padding);
		mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		addView(mProgressBar);
		mTextView = new TextView(context);
		mTextView.setTextColor(Color.parseColor("#999999"));
		mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = padding / 2;
		addView(mTextView, lp);
		setState(State.Normal, true);
	}

	public State getState() {
		return mState;
	}

	public void setState(State status) {
		setState(status, true);
	}

	/**
	 * @param showView 是否显示底部视图
	 */
	public void setState(State status, boolean showView) {
		mState = status;
		if (!showView || status == State.ONE_PAGE) {
			setVisibility(GONE);
			return;
		}
		setVisibility(VISIBLE);
		switch (status) {
		case Normal:
			mProgressBar.setVisibility(View.GONE);
			mTextView.setText("上拉加载更多");
			setOnClickListener(null);
			setClickable(false);
			break;
		case Loading:
			mProgressBar.setVisibility(View.VISIBLE);
			mTextView.setText("正在加载...");
			setOnClickListener(null);
			setClickable(false);
			break;
		case TheEnd:
			mProgressBar.setVisibility(View.GONE);
			mTextView.setText("已经到底了");
			setOnClickListener(null);
			setClickable(false);
			break;
		case NetWorkError:
			mProgressBar.setVisibility(View.GONE);
			mTextView.setText("网络不给力，点击重试");
			break;
		default:
			break;
		}
	}
}
