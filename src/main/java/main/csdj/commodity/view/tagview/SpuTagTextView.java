/*
 * Draws a selectable tag whose background drawable and text color follow a status code and a
 * validity flag. setCurStatus stores the status and redraws at once. setValid only stores the
 * flag, so a validity change shows only after a later updateView or setCurStatus call.
 */
package main.csdj.commodity.view.tagview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import main.csdj.R;

/**
 *
 * @Fields STATUS_NORMAL : 未选中状态
 */
public class SpuTagTextView extends TextView {

	public static final int STATUS_NORMAL = 1;// 未选中状态
	public static final int STATUS_CHECKED = 2;// 选中状态
	private static final int COLOR_CHECKED = 0xffffffff;// 选中状态字体颜色
	private static final int COLOR_NORMAL = 0xff333333;// 未选中状态字体颜色
	private static final int COLOR_INVALID = 0xff999999;// 无效

	private int mCurStatus = STATUS_NORMAL;// 当前状态

	/**
	 * Defaults to false, so an unchecked tag draws with the disabled look until setValid(true) is
	 * followed by a redraw.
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

	/**
	 * 设置状态
	 *
	 * @param curStatus
	 */
	public void setCurStatus(int curStatus) {
		mCurStatus = curStatus;
		setBackground();

	}

	public void updateView() {
		setBackground();

	}

	/**
	 * A checked tag ignores validity. An unchecked tag picks the normal or disabled look from
	 * mIsValid. Any other status value falls back to the normal look.
	 */
	private void setBackground() {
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

	public void setCurStatus(boolean isChecked) {
		if (isChecked) {
			setCurStatus(STATUS_CHECKED);
		} else {
			setCurStatus(STATUS_NORMAL);
		}

	}

}
