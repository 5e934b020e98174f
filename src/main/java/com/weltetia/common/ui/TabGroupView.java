package com.weltetia.common.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 旧页面用的标签栏，即 jd.ui.view.TabGroupView。
 */
public class TabGroupView extends jd.ui.view.TabGroupView {

	public TabGroupView(Context context) {
		super(context);
	}

	public TabGroupView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
