package jd.ui.autviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 轮播图下方的圆点指示器：每页一个点，选中页的点为 selected 状态。
 */
public class IndicatorView extends LinearLayout {

	private int count;

	private int selected = -1;

	public IndicatorView(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
	}

	public IndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
	}

	/**
	 * @param count      点的个数
	 * @param drawableId 点的图片（按 selected 状态区分）
	 */
	public void initView(int count, int drawableId) {
		removeAllViews();
		this.count = count;
		this.selected = -1;
		int margin = (int) (3 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < count; i++) {
			ImageView point = new ImageView(getContext());
			point.setImageResource(drawableId);
			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.leftMargin = margin;
			params.rightMargin = margin;
			addView(point, params);
		}
		// 只有一页时不显示
		setVisibility(count > 1 ? VISIBLE : GONE);
		if (count > 0) {
			setItemSelected(0);
		}
	}

	public void setItemSelected(int position) {
		if (position < 0 || position >= count || getChildCount() < count) {
			return;
		}
		if (selected >= 0 && selected < getChildCount()) {
			getChildAt(selected).setSelected(false);
		}
		getChildAt(position).setSelected(true);
		selected = position;
	}
}
