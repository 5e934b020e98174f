package jd.view.inscartButton;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 商品的加减购物车按钮：数量为 0 时只显示“+”，大于 0 时显示“−”、数量和“+”。
 */
public class ColumbusCartBtnView extends LinearLayout {

	private final TextView desView;

	private final TextView countView;

	private final TextView addView;

	public ColumbusCartBtnView(Context context) {
		this(context, null);
	}

	public ColumbusCartBtnView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		int size = (int) (24 * getResources().getDisplayMetrics().density);
		desView = createButton(context, "−", Color.parseColor("#999999"));
		countView = new TextView(context);
		countView.setGravity(Gravity.CENTER);
		countView.setTextColor(Color.parseColor("#333333"));
		countView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		countView.setMinWidth(size);
		addView = createButton(context, "+", Color.parseColor("#47b34f"));
		addView(desView, new LayoutParams(size, size));
		addView(countView, new LayoutParams(LayoutParams.WRAP_CONTENT, size));
		addView(addView, new LayoutParams(size, size));
		initCartAmount(0);
	}

	private static TextView createButton(Context context, String text, int color) {
		TextView button = new TextView(context);
		button.setText(text);
		button.setGravity(Gravity.CENTER);
		button.setTextColor(color);
		button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		GradientDrawable border = new GradientDrawable();
		border.setShape(GradientDrawable.OVAL);
		border.setStroke((int) Math.max(1, context.getResources().getDisplayMetrics().density), color);
		button.setBackgroundDrawable(border);
		return button;
	}

	/** “+”按钮，用作加入购物车动画的起点 */
	public View getCartView() {
		return addView;
	}

	public void setOnAddClickListener(OnClickListener listener) {
		addView.setOnClickListener(listener);
	}

	public void setOnDesClickListener(OnClickListener listener) {
		desView.setOnClickListener(listener);
	}

	/** 显示数量，不做动画 */
	public void initCartAmount(int count) {
		countView.setText(String.valueOf(count));
		int visibility = count > 0 ? VISIBLE : GONE;
		desView.setVisibility(visibility);
		countView.setVisibility(visibility);
	}

	/** 设定变化前的数量（随后 updateCartAmount 从这个数量变到新数量） */
	public void setCurAmount(int count) {
		initCartAmount(count);
	}

	/** 数量变化：从 0 变为有数量时“−”和数量弹出 */
	public void updateCartAmount(int count) {
		boolean wasEmpty = desView.getVisibility() != VISIBLE;
		initCartAmount(count);
		if (wasEmpty && count > 0) {
			ScaleAnimation animation = new ScaleAnimation(0f, 1f, 0f, 1f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
					ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
			animation.setDuration(200);
			desView.startAnimation(animation);
			countView.startAnimation(animation);
		}
	}
}
