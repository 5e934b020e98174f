/*
 * A radio button styled entirely in code, with centered 14sp text, no check mark, a green
 * background that swaps between normal and selected drawables, and text that is white when checked
 * and black_333 otherwise. Its size is whatever setWidth and setHeight last stored, which
 * onMeasure reports without regard to parent constraints. Toggling flips the checked state, and
 * when the button ends unchecked inside a RadioGroup the whole group is cleared.
 */
package jd.ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewParent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.weltetia.pdj.business.R;

public class LiuFlowRadioButton extends RadioButton{
	/**
	 * Both start at 0, so until setWidth and setHeight are called the button measures as 0 by 0.
	 */
	private int mWidth, mHeight;

	public LiuFlowRadioButton(Context context) {
		super(context);
		initView();
	}

	public LiuFlowRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);

		initView();
	}

	public LiuFlowRadioButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		initView();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The measure specs are ignored; the view always takes exactly mWidth by mHeight.
		setMeasuredDimension(mWidth, mHeight);
	}

	@Override
	public void setWidth(int width) {
		// Only stores the value for onMeasure without requesting layout, so a change made after
		// layout shows on the next measure pass.
		this.mWidth = width;
	}

	@Override
	public void setHeight(int height) {
		this.mHeight = height;
	}

	private void initView() {
		setGravity(Gravity.CENTER);
		setTextSize(14);
		// A transparent drawable replaces the radio circle so only text and background are drawn.
		setButtonDrawable(getResources().getDrawable(android.R.color.transparent));

		setTextColor(getStateTextColor());
		setBackgroundDrawable(getBackgroundDrawable());
	}

	private Drawable getBackgroundDrawable(){
		StateListDrawable drawable = new StateListDrawable();

		drawable.addState(new int[]{-android.R.attr.state_checked },
				getResources().getDrawable(R.drawable.radio_btn_style_green_normal));

		drawable.addState(new int[]{android.R.attr.state_checked },
				getResources().getDrawable(R.drawable.radio_btn_style_green_selected));

		return drawable;
	}

	private ColorStateList getStateTextColor(){
		ColorStateList colorList;

		int []colors = new int[]{getResources().getColor(R.color.white),
				getResources().getColor(R.color.black_333)};

		int [][]states = new int[2][];

		// Rows pair with colors by index: checked maps to white, unchecked to black_333.
		states[0] = new int[]{android.R.attr.state_checked};
		states[1] = new int[]{-android.R.attr.state_checked};

		colorList = new ColorStateList(states, colors);

		return colorList;
	}

	@Override
	public void toggle() {
		// Unlike the stock RadioButton toggle, which only checks, a tap here can also uncheck a
		// checked button.
		setChecked(!isChecked());
		clearRadioGroupCheck();
	}

	private void clearRadioGroupCheck(){
		ViewParent p = getParent();
		if(p != null && p instanceof RadioGroup){
			RadioGroup radioGroup = (RadioGroup)p;
			// Clearing only after an uncheck leaves the group with no checked id instead of one
			// still pointing at this button.
			if(!isChecked()){
				radioGroup.clearCheck();
			}
		}
	}

}
