package jd.view.viewpager.indicator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 圆点页码指示器：每页一个点，当前页的点高亮；type 1 为白色点（压在图片上），其他为绿色点。
 */
public class DotImageIndicator extends LinearLayout {

	private int type;

	private int current;

	public DotImageIndicator(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
	}

	public DotImageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
	}

	public void setType(int type) {
		this.type = type;
	}

	/** 建 count 个点，只有一页时不显示 */
	public void initImageDot(int count) {
		removeAllViews();
		int size = (int) (6 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < count; i++) {
			View dot = new View(getContext());
			LayoutParams params = new LayoutParams(size, size);
			params.leftMargin = size / 2;
			params.rightMargin = size / 2;
			addView(dot, params);
		}
		setVisibility(count > 1 ? VISIBLE : GONE);
		setCurrent(0);
	}

	/** 高亮第 position 个点 */
	public void setCurrent(int position) {
		current = position;
		int on = type == 1 ? Color.WHITE : Color.parseColor("#47b34f");
		int off = type == 1 ? Color.parseColor("#80ffffff") : Color.parseColor("#cccccc");
		for (int i = 0; i < getChildCount(); i++) {
			GradientDrawable drawable = new GradientDrawable();
			drawable.setShape(GradientDrawable.OVAL);
			drawable.setColor(i == current ? on : off);
			getChildAt(i).setBackgroundDrawable(drawable);
		}
	}
}
