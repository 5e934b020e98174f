/*
 * A TextView that switches between a line-limited, end-ellipsized form and full text. The public
 * mIsExpanded flag lets callers decide which way to toggle. mIsOverFlowed is only stored here for
 * callers to set and read.
 */
package main.csdj.commodity.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class ExpandableTextView extends TextView {
    public boolean mIsExpanded = false;
    private boolean mIsOverFlowed = false;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private int getAvailableWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    public boolean isOverFlowed() {
        return mIsOverFlowed;
    }

    public void setOverFlowed(boolean overFlowed) {
        mIsOverFlowed = overFlowed;
    }
    /**
     * Removes the ellipsis and single-line mode, so the text is no longer cut at the collapsed
     * line count.
     */
    public void expandText() {
        setEllipsize(null);
        setSingleLine(false);
        mIsExpanded = true;
    }
    public void collapseText(int line) {
        setMaxLines(line);
        setEllipsize(TextUtils.TruncateAt.END);
        mIsExpanded = false;
    }
}
