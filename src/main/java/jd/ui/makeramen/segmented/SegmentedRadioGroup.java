package jd.ui.makeramen.segmented;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * 分段按钮：横排的单选按钮连成一条，选中段为实心绿色，其余为绿色边框。
 */
public class SegmentedRadioGroup extends RadioGroup {

	private static final int COLOR = Color.parseColor("#47b34f");

	public SegmentedRadioGroup(Context context) {
		super(context);
	}

	public SegmentedRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		changeButtonsImages();
	}

	private void changeButtonsImages() {
		int count = getChildCount();
		float radius = 4 * getResources().getDisplayMetrics().density;
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			float left = i == 0 ? radius : 0;
			float right = i == count - 1 ? radius : 0;
			float[] radii = { left, left, right, right, right, right, left, left };
			StateListDrawable background = new StateListDrawable();
			background.addState(new int[] { android.R.attr.state_checked }, segment(radii, true));
			background.addState(new int[] {}, segment(radii, false));
			child.setBackgroundDrawable(background);
			if (child instanceof RadioButton) {
				((RadioButton) child).setButtonDrawable(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
				((RadioButton) child).setTextColor(new android.content.res.ColorStateList(
						new int[][] { { android.R.attr.state_checked }, {} }, new int[] { Color.WHITE, COLOR }));
			}
		}
	}

	private GradientDrawable segment(float[] radii, boolean checked) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setCornerRadii(radii);
		drawable.setColor(checked ? COLOR : Color.WHITE);
		drawable.setStroke((int) Math.max(1, getResources().getDisplayMetrics().density), COLOR);
		return drawable;
	}

	/** 选中第 index 段 */
	public void toggle(int index) {
		if (index >= 0 && index < getChildCount()) {
			View child = getChildAt(index);
			if (child instanceof RadioButton) {
				check(child.getId());
			}
		}
	}
}
