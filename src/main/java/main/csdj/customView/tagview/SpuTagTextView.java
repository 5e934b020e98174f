/*
 * A tag label that picks its background drawable and text color from a status and a validity flag.
 * setCurStatus redraws at once, while setValid only stores the flag, so updateView must be called
 * after it for the change to show.
 */
package main.csdj.customView.tagview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import main.csdj.R;

/**
 * @Description: 标签文本控件
 */
public class SpuTagTextView extends TextView {

	private static final int COLOR_CHECKED = 0xffffffff;
	private static final int COLOR_NORMAL = 0xff333333;
	private static final int COLOR_INVALID = 0xff999999;
	public static final int STATUS_NORMAL = 1;
	public static final int STATUS_CHECKED = 2;
	private int mCurStatus = STATUS_NORMAL;
	/**
	 * Defaults to false, so a label never marked valid draws with the unenable drawable while in
	 * normal status.
	 */
	private boolean mIsValid;

	public SpuTagTextView(Context context) {
		super(context);
	}

	public SpuTagTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setValid(boolean isValid) {
		mIsValid = isValid;
	}

	public boolean isValid() {
		return mIsValid;
	}

	public int getCurStatus() {
		return mCurStatus;
	}

	public void setCurStatus(int status) {
		mCurStatus = status;
		setBackground();
	}

	public void setCurStatus(boolean isChecked) {
		if (isChecked) {
			setCurStatus(STATUS_CHECKED);
		} else {
			setCurStatus(STATUS_NORMAL);
		}
	}

	public void updateView() {
		setBackground();
	}

	private void setBackground() {
		// Checked status wins over validity; any status other than checked or normal falls back to
		// the normal look whatever the flag.
		if (mCurStatus == STATUS_CHECKED) {
			setBackgroundResource(R.drawable.commodity_spu_icon_checked);
			setTextColor(COLOR_CHECKED);
		} else if (mCurStatus == STATUS_NORMAL) {
			if (mIsValid) {
				setBackgroundResource(R.drawable.commodity_spu_icon_normal);
				setTextColor(COLOR_NORMAL);
			} else {
				setBackgroundResource(R.drawable.commodity_spu_icon_unenable);
				setTextColor(COLOR_INVALID);
			}
		} else {
			setBackgroundResource(R.drawable.commodity_spu_icon_normal);
			setTextColor(COLOR_NORMAL);
		}
	}

}
