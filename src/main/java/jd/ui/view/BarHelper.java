package jd.ui.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.weltetia.pdj.business.R;

/**
 * 进度条和错误提示的公共部分：把内容视图包进一个 RelativeLayout，提示视图盖在上面；
 * 移除时把内容视图放回原来的位置。内容在普通 FrameLayout 里时（如 Fragment 的根视图在容器里），
 * 内容留在原处，提示视图作为它后面的兄弟盖在上面。
 */
class BarHelper {

	/** 移除当前正在使用的进度条或错误提示 */
	static void cleanAllBar(View content) {
		ProgressBarHelper.removeProgressBar(content);
		ErroBarHelper.removeErroBar(content);
	}

	/** 把 bar 盖到 content 上面，kind 区分进度条和错误提示 */
	static boolean addBar(View content, View bar, String kind, boolean hideContent) {
		if (content == null) {
			return false;
		}
		ViewGroup contentParent = (ViewGroup) content.getParent();
		if (contentParent == null) {
			return false;
		}
		int index = contentParent.indexOfChild(content);
		ViewGroup.LayoutParams params = content.getLayoutParams();
		if (contentParent.getClass() == FrameLayout.class) {
			bar.setTag(R.id.ui_bar_kind, kind);
			content.setTag(R.id.ui_bar_kind, bar);
			if (hideContent) {
				content.setVisibility(View.GONE);
			}
			contentParent.addView(bar, index + 1, new FrameLayout.LayoutParams((FrameLayout.LayoutParams) params));
			return true;
		}
		contentParent.removeView(content);

		RelativeLayout layout = new RelativeLayout(content.getContext());
		layout.setId(R.id.ui_bar_wrapper);
		layout.setTag(R.id.ui_bar_kind, kind);
		content.setTag(R.id.ui_bar_wrapper, index);
		contentParent.addView(layout, index, params);
		layout.addView(content, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		if (hideContent) {
			content.setVisibility(View.GONE);
		}
		RelativeLayout.LayoutParams barParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		barParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		layout.addView(bar, barParams);
		return true;
	}

	/** 移除 kind 类提示，恢复原视图 */
	static void removeBar(View content, String kind) {
		if (content == null) {
			return;
		}
		Object bar = content.getTag(R.id.ui_bar_kind);
		if (bar instanceof View && kind.equals(((View) bar).getTag(R.id.ui_bar_kind))) {
			content.setTag(R.id.ui_bar_kind, null);
			if (((View) bar).getParent() != null) {
				((ViewGroup) ((View) bar).getParent()).removeView((View) bar);
			}
			content.setVisibility(View.VISIBLE);
			return;
		}
		ViewGroup wrapper = (ViewGroup) content.getParent();
		if (wrapper == null || wrapper.getId() != R.id.ui_bar_wrapper || !kind.equals(wrapper.getTag(R.id.ui_bar_kind))) {
			return;
		}
		ViewGroup contentParent = (ViewGroup) wrapper.getParent();
		ViewGroup.LayoutParams params = wrapper.getLayoutParams();
		wrapper.removeView(content);
		content.setVisibility(View.VISIBLE);
		if (contentParent != null) {
			int index = contentParent.indexOfChild(wrapper);
			contentParent.removeView(wrapper);
			contentParent.addView(content, index, params);
		}
	}
}
