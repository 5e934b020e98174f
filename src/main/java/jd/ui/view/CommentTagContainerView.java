package jd.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 评价里的一组标签：左边一个图标，右边流式排列的标签。
 */
public class CommentTagContainerView extends LinearLayout {

	private final ImageView iconView;

	private final LiuFlowLayout tagLayout;

	public CommentTagContainerView(Context context) {
		this(context, null);
	}

	public CommentTagContainerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.TOP);
		iconView = new ImageView(context);
		int margin = (int) (6 * getResources().getDisplayMetrics().density);
		LayoutParams iconParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		iconParams.rightMargin = margin;
		iconParams.topMargin = margin / 2;
		addView(iconView, iconParams);
		tagLayout = new LiuFlowLayout(context);
		addView(tagLayout, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
	}

	public void setIcon(int resId) {
		iconView.setImageResource(resId);
	}

	public LiuFlowLayout getTagLayout() {
		return tagLayout;
	}
}
