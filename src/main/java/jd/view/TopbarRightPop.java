package jd.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import jd.app.Router;

/**
 * 标题栏右上角“更多”弹出菜单：首页、消息（有新消息时带红点）和一个可由页面设置的“搜索”项
 * （点击只关闭菜单，页面用 getStoreSerch 设置动作）。
 */
public class TopbarRightPop {

	private final Activity activity;

	private PopupWindow pop;

	private LinearLayout goserchLayout;

	private TextView storeSerch;

	private View redIcon;

	private PopupWindow.OnDismissListener dismissListener;

	public TopbarRightPop(Activity activity) {
		this.activity = activity;
		initData();
	}

	/** 建菜单 */
	public void initData() {
		float density = activity.getResources().getDisplayMetrics().density;
		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		GradientDrawable background = new GradientDrawable();
		background.setColor(0xEE333333);
		background.setCornerRadius(4 * density);
		root.setBackgroundDrawable(background);

		TextView home = createItem("首页");
		home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closePop();
				Bundle bundle = new Bundle();
				bundle.putInt("selectpage", 0);
				Router.getInstance().open("pdj.main.MainActivity", activity, bundle, Intent.FLAG_ACTIVITY_CLEAR_TOP);
			}
		});
		root.addView(home);

		FrameLayout message = new FrameLayout(activity);
		TextView messageText = createItem("消息");
		message.addView(messageText);
		redIcon = new View(activity);
		GradientDrawable dot = new GradientDrawable();
		dot.setShape(GradientDrawable.OVAL);
		dot.setColor(Color.RED);
		redIcon.setBackgroundDrawable(dot);
		int dotSize = (int) (6 * density);
		FrameLayout.LayoutParams dotParams = new FrameLayout.LayoutParams(dotSize, dotSize, Gravity.TOP | Gravity.RIGHT);
		dotParams.topMargin = (int) (10 * density);
		dotParams.rightMargin = (int) (10 * density);
		message.addView(redIcon, dotParams);
		redIcon.setVisibility(View.INVISIBLE);
		messageText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closePop();
				Router.getInstance().open("core.myinfo.activity.MyInfoMsgActivity", activity, new Bundle());
			}
		});
		root.addView(message);

		goserchLayout = new LinearLayout(activity);
		storeSerch = createItem("搜索");
		storeSerch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closePop();
			}
		});
		goserchLayout.addView(storeSerch);
		root.addView(goserchLayout);

		pop = new PopupWindow(root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		pop.setOutsideTouchable(true);
		pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				if (dismissListener != null) {
					dismissListener.onDismiss();
				}
			}
		});
	}

	private TextView createItem(String text) {
		float density = activity.getResources().getDisplayMetrics().density;
		TextView item = new TextView(activity);
		item.setText(text);
		item.setTextColor(Color.WHITE);
		item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		item.setGravity(Gravity.CENTER_VERTICAL);
		item.setMinWidth((int) (110 * density));
		int padH = (int) (16 * density);
		int padV = (int) (12 * density);
		item.setPadding(padH, padV, padH, padV);
		return item;
	}

	public PopupWindow getPop() {
		return pop;
	}

	/** “搜索”项的容器 */
	public View getGoserch_layout() {
		return goserchLayout;
	}

	/** “搜索”项的文字按钮，页面可以改文字、图标和点击动作 */
	public TextView getStoreSerch() {
		return storeSerch;
	}

	public void setRedIconState(boolean hasMessage) {
		redIcon.setVisibility(hasMessage ? View.VISIBLE : View.INVISIBLE);
	}

	public void setDismissListener(PopupWindow.OnDismissListener listener) {
		this.dismissListener = listener;
	}

	/** 在 anchor 下方弹出 */
	public void showPop(View anchor, int xoff, int yoff) {
		if (pop.isShowing()) {
			pop.dismiss();
		} else if (!activity.isFinishing()) {
			pop.showAsDropDown(anchor, xoff, yoff);
		}
	}

	public void shwowPop(View anchor) {
		showPop(anchor, 0, 0);
	}

	public void closePop() {
		if (pop != null && pop.isShowing()) {
			pop.dismiss();
		}
	}
}
