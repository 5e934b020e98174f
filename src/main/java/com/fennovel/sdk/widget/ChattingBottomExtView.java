/*
 * Holds two hidden panels for the chat bottom bar, an extended-function picker and a smiley
 * picker, stacked in this FrameLayout. Each constructor calls initView once. initView inflates
 * both layouts and adds them as children in a fixed order, with visibility GONE. Nothing here
 * makes either panel visible.
 */
package com.fennovel.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.fennovel.sdk.R;
import com.fennovel.sdk.utils.LogUtils;

public class ChattingBottomExtView extends FrameLayout{

	private LayoutInflater inflater;
	private View smileyView; //表情选择器
	private View extendedFunctionView;  //拓展功能选择器
	
	public ChattingBottomExtView(Context context) {
		super(context);
		LogUtils.d("ChattingBottomExtView", "------ ChattingBottomExtView(Context context) ------>");
		initView(context);
		LogUtils.d("ChattingBottomExtView", "<------ ChattingBottomExtView(Context context) ------");
	}
	
	public ChattingBottomExtView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LogUtils.d("ChattingBottomExtView", "------ ChattingBottomExtView(Context context, AttributeSet attrs) ------>");
		// Every constructor inflates the panels, so smileyView and extendedFunctionView are
		// never null.
		initView(context);
		LogUtils.d("ChattingBottomExtView", "<------ ChattingBottomExtView(Context context, AttributeSet attrs) ------");
	}

	public ChattingBottomExtView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		LogUtils.d("ChattingBottomExtView", "------ ChattingBottomExtView(Context context, " +
				"AttributeSet attrs, int defStyle) ------>");
		initView(context);
		LogUtils.d("ChattingBottomExtView", "<------ ChattingBottomExtView(Context context, " +
				"AttributeSet attrs, int defStyle) ------");
	}
	
	/**
	 * 加载布局
	 */
	private void initView(Context context) {
		LogUtils.d("ChattingBottomExtView", "------ initView(Context context) ------>");
		// Both panels are inflated with a null parent, so the layout attributes on their root
		// views are not applied, and addView gives each one default FrameLayout parameters.
		inflater = LayoutInflater.from(context);

		// 拓展功能选择器
		extendedFunctionView = inflater.inflate(R.layout
				.activity_main_bottom_extended_function, null);
		extendedFunctionView.setVisibility(GONE);
		addView(extendedFunctionView);

		// 表情选择器
		smileyView = inflater.inflate(R.layout.activity_main_bottom_ext_smiley, null);
		smileyView.setVisibility(GONE);
		// The smiley panel is added second, so it is drawn above the extended-function panel if
		// both are visible.
		addView(smileyView);

		LogUtils.d("ChattingBottomExtView", "<------ initView(Context context) ------");
	}
}
