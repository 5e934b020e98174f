package com.weltetia.pdj.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.weltetia.pdj.app.BaseApplication;

/**
 * 加载进度条：把 content 包进一个 RelativeLayout，在它上面居中显示一个转圈进度条；
 * 移除时把 content 放回原来的位置
 */
public class ProgressBarHelper {

	// view tag 标签，也是包裹层的 id
	public static int PROGRESS_PARENT_ID = -10002;

	/**
	 * 在主线程调用
	 */
	public static void addProgressBar(View content) {
		if (content == null) {
			return;
		}
		// 移除其他现在正在使用的 提示条
		BarHelper.cleanAllBar(content);
		ViewGroup contentParent = (ViewGroup) content.getParent();
		if (contentParent != null) {
			content.setTag(PROGRESS_PARENT_ID, contentParent.indexOfChild(content) + "");
			contentParent.removeView(content);

			RelativeLayout layout = new RelativeLayout(content.getContext());
			layout.setId(PROGRESS_PARENT_ID);
			contentParent.addView(layout, Integer.valueOf((String) content.getTag(PROGRESS_PARENT_ID)).intValue(),
					content.getLayoutParams());
			layout.addView(content, content.getLayoutParams());

			ProgressBar progressBar = new ProgressBar(content.getContext());
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
			layout.addView(progressBar, params);
		}
	}

	/**
	 * 切换到主线程添加进度条
	 */
	public static void addProgressBarInThread(final View content) {
		BaseApplication.getInstance_2().getHanlder().post(new Runnable() {
			@Override
			public void run() {
				addProgressBar(content);
			}
		});
	}

	/**
	 * 移除进度条，恢复原视图；没有进度条时什么也不做
	 */
	public static void removeProgressBar(View content) {
		if (content == null) {
			return;
		}
		ViewGroup contentParent = (ViewGroup) content.getParent();
		if (contentParent != null && contentParent.getId() == PROGRESS_PARENT_ID) {
			contentParent.removeView(content);
			ViewGroup contentParentParent = (ViewGroup) contentParent.getParent();
			if (contentParentParent != null) {
				contentParentParent.removeView(contentParent);
				contentParentParent.addView(content, Integer.valueOf((String) content.getTag(PROGRESS_PARENT_ID)).intValue(),
						contentParent.getLayoutParams());
			}
		}
	}

	/**
	 * 切换到主线程移除进度条
	 */
	public static void removeProgressBarInThread(final View content) {
		BaseApplication.getInstance_2().getHanlder().post(new Runnable() {
			@Override
			public void run() {
				removeProgressBar(content);
			}
		});
	}
}
