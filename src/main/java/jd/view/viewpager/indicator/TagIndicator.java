/*
 * Lays tags out in a LiuFlowLayout, each inflated from a tag layout with a title and a count, and
 * marks one as selected. setIndicator appends a tag, updateTabIndicator rewrites one by position,
 * and setIndicatorFocused restyles every tag by index or by matching a clicked view's title.
 * Unlike the tab row, selection is shown by swapping the container's background drawable and text
 * colour, and counts are shown uncapped.
 */
package jd.view.viewpager.indicator;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltetia.pdj.business.R;

import jd.ui.view.LiuFlowLayout;

public class TagIndicator extends LiuFlowLayout {

    private Context mContext;
    private static final int MARGIN_RIGHT = 15;

    public TagIndicator(Context context) {
        super(context);
        mContext = context;
    }

    public TagIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    public void setIndicator(String title, String counts) {

        LayoutInflater fac = LayoutInflater.from(mContext);
        View view = fac.inflate(R.layout.viewpager_tag_indicator_layout, null, false);
        TextView txtTitle = (TextView) view.findViewById(R.id.txt_title);
        TextView txtCounts = (TextView) view.findViewById(R.id.txt_counts);

        txtTitle.setText(TextUtils.isEmpty(title) ? "" : title);
        setCount(txtCounts, counts);
        // Tags are appended in call order, which fixes the index used by setIndicatorFocused(int)
        // and updateTabIndicator.
        addView(view);
    }

    /**
     * Each child is restyled, the one at focusedIndex as selected and all others as unselected; an
     * out-of-range index unselects them all.
     */
    public void setIndicatorFocused(int focusedIndex) {
        int counts = getChildCount();

        for (int i = 0; i < counts; i++) {
            View view = getChildAt(i);
            if (view != null) {
                TextView txtTitle = (TextView) view.findViewById(R.id.txt_title);
                TextView txtCounts = (TextView) view.findViewById(R.id.txt_counts);
                LinearLayout layout = (LinearLayout) view
                        .findViewById(R.id.layout_tab_indicator);

                setViewStyle(txtTitle, i == focusedIndex);
                setViewStyle(txtCounts, i == focusedIndex);
                setViewStyle(layout, i == focusedIndex);
            }
        }
    }

    /**
     * Matches by title text, so every tag sharing the clicked title is selected and the last
     * match's index is returned; -1 means no tag matched.
     */
    public int setIndicatorFocused(View view) {
        int counts = getChildCount();
        int focusIndex = -1;

        for (int i = 0; i < counts; i++) {
            View child = getChildAt(i);
            if (child != null) {
                TextView txtTitle = (TextView) child.findViewById(R.id.txt_title);
                TextView txtCounts = (TextView) child.findViewById(R.id.txt_counts);
                LinearLayout layout = (LinearLayout) child
                        .findViewById(R.id.layout_tab_indicator);

                //click origin
                TextView clickOrigin = (TextView) view.findViewById(R.id.txt_title);

                boolean focus = txtTitle.getText().equals(clickOrigin.getText());
                setViewStyle(txtTitle, focus);
                setViewStyle(txtCounts, focus);
                setViewStyle(layout, focus);
                if (focus) {
                    focusIndex = i;
                }
            }
        }
        return focusIndex;
    }

    /**
     * Selected tags get white text on the green button background, and unselected ones get liggray
     * text on the out-of-focus background. The image branch only runs for ImageView children, and
     * setIndicatorFocused passes none here.
     */
    private void setViewStyle(View view, boolean focused) {
        if (mContext != null) {
            if (focused) {
                if (view instanceof TextView) {
                    ((TextView) view).setTextColor(mContext.getResources().getColor(
                            R.color.white));

                } else if (view instanceof ImageView) {
                    view.setVisibility(View.VISIBLE);
                } else if (view instanceof LinearLayout) {
                    ((LinearLayout) view)
                            .setBackgroundResource(R.drawable.home_address_btn_style_green_normal);
                }
            } else {
                if (view instanceof TextView) {
                    ((TextView) view).setTextColor(mContext.getResources().getColor(
                            R.color.liggray));
                } else if (view instanceof ImageView) {
                    view.setVisibility(View.INVISIBLE);
                } else if (view instanceof LinearLayout) {

                    ((LinearLayout) view)
                            .setBackgroundResource(R.drawable.tag_indicator_out_focus);
                }
            }
        }
    }

    public void updateTabIndicator(int position, String title, String counts) {
        // Positions at or beyond the child count are skipped, and a blank title or count leaves
        // that field unchanged.
        if (position < getChildCount()) {
            View view = getChildAt(position);
            if (view != null) {
                TextView txtTitle = (TextView) view.findViewById(R.id.txt_title);
                TextView txtCounts = (TextView) view.findViewById(R.id.txt_counts);
                if (!TextUtils.isEmpty(title)) {
                    txtTitle.setText(title);
                }
                setCount(txtCounts, counts);
            }
        }
    }

    private void setCount(TextView view, String counts) {
        // Unlike the tab row, the count is not capped, so "1200" goes into the comment_tag_counts
        // format as it is.
        if (!TextUtils.isEmpty(counts)) {
            if (view != null && mContext != null) {
                String format = mContext.getString(R.string.comment_tag_counts);
                view.setText(String.format(format, counts));
            }
        }
    }
}
