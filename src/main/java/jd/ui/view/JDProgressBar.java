package jd.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 转圈的加载进度条。
 */
public class JDProgressBar extends ProgressBar {

	public JDProgressBar(Context context) {
		super(context);
		setIndeterminate(true);
	}

	public JDProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setIndeterminate(true);
	}

	public JDProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setIndeterminate(true);
	}
}
