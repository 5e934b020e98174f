package jd.ui.view;

/**
 * 绑定一个内容视图的加载进度，init 之后用 showProgressBar / hideProgressBar 切换。
 */
public class ProgressBarHelper2 {

	private android.view.View content;

	private boolean transparent = true;

	public void init(android.view.View content) {
		this.content = content;
	}

	/** @param transparent 透明底，内容仍可见 */
	public void init(android.view.View content, boolean transparent) {
		this.content = content;
		this.transparent = transparent;
	}

	public void showProgressBar() {
		ProgressBarHelper.addProgressBar(content, transparent, false);
	}

	public void hideProgressBar() {
		ProgressBarHelper.removeProgressBar(content);
	}
}
