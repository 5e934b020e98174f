package core.myinfo.view;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 检测文字是否超出显示行数的 TextView: after each layout it tells the listener whether the text
 * was cut off (ellipsized or more lines than the view shows).
 */
public class CheckOverSizeTextView extends TextView {

    public interface OnOverSizeChangedListener {
        void onChanged(boolean isOverLine);
    }

    private OnOverSizeChangedListener mListener;

    public CheckOverSizeTextView(Context context) {
        super(context);
    }

    public CheckOverSizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckOverSizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnOverLineChangedListener(OnOverSizeChangedListener listener) {
        mListener = listener;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mListener != null) {
            mListener.onChanged(isOverSize());
        }
    }

    /** Whether the text does not fit in the lines shown. */
    public boolean isOverSize() {
        Layout layout = getLayout();
        if (layout == null) {
            return false;
        }
        int lines = layout.getLineCount();
        if (lines > getMaxLines()) {
            return true;
        }
        return lines > 0 && layout.getEllipsisCount(lines - 1) > 0;
    }
}
