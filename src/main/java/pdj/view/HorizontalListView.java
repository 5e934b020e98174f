package pdj.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 旧页面用的横向列表，即 jd.ui.view.HorizontalListView。
 */
public class HorizontalListView extends jd.ui.view.HorizontalListView {

	public HorizontalListView(Context context) {
		super(context);
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
