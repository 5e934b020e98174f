package jd.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

/**
 * 单选组的流式排列：单选按钮从左到右排，一行放不下时换行，按钮之间留 margin。
 */
public class LiuFlowRadioLayout extends RadioGroup {

	private int margin;

	public LiuFlowRadioLayout(Context context) {
		super(context);
	}

	public LiuFlowRadioLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 按钮之间（横向和纵向）的间距 */
	public void setMargin(int margin) {
		this.margin = margin;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int maxLineWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
				: widthSize - getPaddingLeft() - getPaddingRight();
		int lineWidth = 0;
		int lineHeight = 0;
		int totalHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			int childWidth = child.getMeasuredWidth();
			if (lineWidth > 0 && lineWidth + margin + childWidth > maxLineWidth) {
				totalHeight += lineHeight + margin;
				lineWidth = 0;
				lineHeight = 0;
			}
			lineWidth += (lineWidth > 0 ? margin : 0) + childWidth;
			lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
		}
		totalHeight += lineHeight;
		setMeasuredDimension(resolveSize(widthSize, widthMeasureSpec),
				resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int maxRight = r - l - getPaddingRight();
		int x = getPaddingLeft();
		int y = getPaddingTop();
		int lineHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			if (x > getPaddingLeft() && x + w > maxRight) {
				x = getPaddingLeft();
				y += lineHeight + margin;
				lineHeight = 0;
			}
			child.layout(x, y, x + w, y + h);
			x += w + margin;
			lineHeight = Math.max(lineHeight, h);
		}
	}
}
