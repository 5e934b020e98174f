package jd.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 从底部弹出、铺满屏幕宽度的对话框，点外面关闭。
 */
public class PushFromBottomDialog extends Dialog {

	public PushFromBottomDialog(Context context, int layoutResID) {
		super(context);
		init();
		setContentView(layoutResID);
	}

	public PushFromBottomDialog(Context context, View view) {
		super(context);
		init();
		setContentView(view);
	}

	private void init() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCanceledOnTouchOutside(true);
		Window window = getWindow();
		if (window != null) {
			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			window.setGravity(Gravity.BOTTOM);
			window.setWindowAnimations(android.R.style.Animation_InputMethod);
			WindowManager.LayoutParams params = window.getAttributes();
			params.width = ViewGroup.LayoutParams.MATCH_PARENT;
			params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			window.setAttributes(params);
		}
	}

	@Override
	public void show() {
		super.show();
		Window window = getWindow();
		if (window != null) {
			window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
	}
}
