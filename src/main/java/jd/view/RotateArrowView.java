package jd.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * “继续拖动查看更多”的提示：一个箭头加一段文字。type 1 为箭头和文字横排（上拉提示），
 * type 2 为箭头在上、文字逐字竖排（左滑提示）。
 */
public class RotateArrowView extends LinearLayout {

	private final ImageView arrowView;

	private final TextView textView;

	private int type = 1;

	public RotateArrowView(Context context) {
		this(context, null);
	}

	public RotateArrowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		arrowView = new ImageView(context);
		textView = new TextView(context);
		textView.setTextColor(Color.parseColor("#999999"));
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		addView(arrowView);
		addView(textView);
		applyType();
	}

	public void setType(int type) {
		this.type = type;
		applyType();
	}

	private void applyType() {
		setOrientation(type == 2 ? VERTICAL : HORIZONTAL);
		textView.setEms(type == 2 ? 1 : 0);
		if (type != 2) {
			textView.setMaxEms(Integer.MAX_VALUE);
		}
		int pad = (int) (4 * getResources().getDisplayMetrics().density);
		textView.setPadding(type == 2 ? 0 : pad, type == 2 ? pad : 0, 0, 0);
	}

	public void initViews(int arrowResId, String text) {
		arrowView.setImageResource(arrowResId);
		textView.setText(text);
	}
}
