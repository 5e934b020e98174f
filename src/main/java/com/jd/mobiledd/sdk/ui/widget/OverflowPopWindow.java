/*
 * PopupWindow preset to be focusable and dismissible by touching outside, with a transparent
 * background and a fixed animation style. Its width is either derived from the screen or given by
 * the caller. Each show method toggles: it shows the popup if it is hidden and dismisses it if it
 * is already showing.
 */
package com.jd.mobiledd.sdk.ui.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.weltetia.dd.R;

public class OverflowPopWindow extends PopupWindow {
	private View mConentView;

	/**
	 * Width is half the display width plus 50 pixels; for example, a 1080 px screen gives 590 px.
	 * Height wraps the content.
	 */
	public OverflowPopWindow(Activity context, View contentView) {
		// 设置contentView
		mConentView = contentView;

		setContentView(mConentView);
		// 设置宽度
		setWidth(context.getResources().getDisplayMetrics().widthPixels / 2 + 50);

		// 设置高度
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置可以获取焦点
		setFocusable(true);
		// 设置弹窗外可点击
		setOutsideTouchable(true);
		// 刷新状态
		update();
		// 实例化一个ColorDrawable颜色为透明
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
		// 设置弹出窗体的背景
		setBackgroundDrawable(dw);

		// 设置弹窗出现和消失动画
		setAnimationStyle(R.style.AnimationPreview);
	}

	/**
	 * Width and height are used as given, either pixel sizes or LayoutParams constants.
	 */
	public OverflowPopWindow(Activity context, View contentView, int width,
			int height) {
		// 设置contentView
		mConentView = contentView;
		setContentView(mConentView);

		// 设置宽度
		setWidth(width);

		// 设置高度
		setHeight(height);
		// 设置可以获取焦点
		setFocusable(true);
		// 设置弹窗外可点击
		setOutsideTouchable(true);
		// 刷新状态
		update();
		// 实例化一个ColorDrawable颜色为透明
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
		// 设置弹出窗体的背景
		setBackgroundDrawable(dw);

		// 设置弹窗出现和消失动画
		setAnimationStyle(R.style.AnimationPreview);
	}

	/**
	 * 显示popupWindow
	 * 
	 * @param anchor
	 */
	public void showPopupWindow(View anchor) {
		// Calling this again while the popup is showing closes it instead of reopening it.
		if (!isShowing()) {
			int xoff;
			// The offset is half the width from the anchor's layout params, e.g. 200 px gives 100.
			// With MATCH_PARENT (-1) it gives 0, and with WRAP_CONTENT (-2) it gives -1.
			int width = anchor.getLayoutParams().width;
			xoff = width / 2;

			// 显示弹出窗
			// 以某个指定的视图为基准显示在视图的左下方
			showAsDropDown(anchor, xoff, 0);
		} else {
			dismiss();
		}
	}

	/**
	 * 显示popupWindow
	 * 
	 * 
	 * @param anchor
	 * @param xoff
	 * @param yoff
	 */
	public void showPopupWindow(View anchor, int xoff, int yoff) {
		// Same toggle as above, with both offsets supplied by the caller.
		if (!isShowing()) {
			// 以某个指定的视图为基准显示在视图的左下方
			showAsDropDown(anchor, xoff, yoff);
		} else {
			dismiss();
		}
	}

	/**
	 * 
	 * 
	 * @param anchor
	 * @param gravity
	 * @param x
	 * @param y
	 */
	public void showPopWindowAtLocation(View anchor, int gravity, int x, int y) {
		if (!isShowing()) {
			// Here the anchor only supplies the window; x and y are measured from the gravity
			// edge.
			showAtLocation(anchor, gravity, x, y);
		} else {
			dismiss();
		}

	}

}
