/*
 * Builds a vertical grid of adapter-supplied cell views with a configurable column count, cell
 * height, spacing and collapsed row limit, and animates between the collapsed and full heights.
 * setAdapter reruns init to set the orientation and the collapsed height. createView then adds one
 * weighted horizontal row per columnNum items, and setActionView shows or hides the icon and hooks
 * the toggle to the action view. handleExpandAndCollapse is shared by the action view and, when
 * enabled, by cell clicks. It runs only while the icon is visible, the rows exceed maxLine and no
 * animation runs. The setters shape only grids built by a later setAdapter.
 */
package core.settlement.view;

import android.content.Context;
import android.os.Build;
import android.support.v4.widget.Space;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.utils.UiTools;

import com.weltetia.pdj.core.R;

import java.util.List;

/**
 * 类描述：定时达时间选卡布局
 */
public class ExpandableGridLayoutNew extends LinearLayout {
    private int cellHeight = 35; // 每个cell的高度
    /**
     * Must be at least 1, since getRowNum divides by it.
     */
    private int columnNum = 1; // 列数
    private int spacing = 10; // 上下左右边距
    /**
     * Collapsed row limit; more rows than this make the action icon visible.
     */
    private int maxLine = 2; // 最大显示行数

    private int rowNum;
    private View actionView;
    private int defaultSelectedIndex = 0; // 默认选择索引
    private int selectedRowIndex = 0, selectedColumnIndex = 0; // 已选索引对应的行列

    /**
     * Both stay 0 until setAdapter builds a grid, so onMeasure gives the layout zero height before
     * then.
     */
    private int expandHeight, collapseHeight;

    private OnCellSelectedListener onCellSelectedListener;
    private OnGridLayoutExpandStateChangeListener onGridLayoutExpandStateChangeListener;

    public ExpandableGridLayoutNew(Context context) {
        this(context, null);
    }

    public ExpandableGridLayoutNew(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandableGridLayoutNew(Context context, AttributeSet attrs, int defStyle) {
        // Orientation and the collapsed height are set in init, which only setAdapter calls, so
        // setters called before setAdapter take effect.
        super(context, attrs, defStyle);
    }

    private static boolean isPostHoneycomb() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    /**
     * <功能描述> 设置展开折叠的最大行数
     */
    public void setMaxLine(int mMaxLine) {
        this.maxLine = mMaxLine;
    }

    /**
     * <功能描述> 设置item之间的间距
     */
    public void setSpacing(int spacing) {
        // Each inner cell side gets spacing / 2, so an odd value such as 7 gives 3 + 3.
        this.spacing = spacing;
    }

    /**
     * <功能描述> 设置一行多少列
     */
    public void setColumnNum(int columnNum) {
        this.columnNum = columnNum;
    }

    /**
     * <功能描述> 设置每个item的高度
     */
    public void setItemViewHeight(int mItemViewHeight) {
        this.cellHeight = mItemViewHeight;
    }

    public boolean isCollapsed() {
        return mCollapsed;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Same height pinning as the measured rows: the collapsed or expanded height unless an
        // animation is setting the layout-params height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        if (!mAnimating) {
            if (mCollapsed) {
                setMeasuredDimension(widthSpecSize, collapseHeight);
            } else {
                setMeasuredDimension(widthSpecSize, expandHeight);
            }
        }
    }

    private void init() {
        // Runs at the start of every non-empty setAdapter, so collapseHeight picks up the current
        // maxLine and cellHeight; createView lowers it when fewer rows exist.
        setOrientation(LinearLayout.VERTICAL);
        collapseHeight = getGridLayoutHeight(maxLine);
    }

    public void setDefaultSelectedIndex(int selectedIndex) {
        this.defaultSelectedIndex = selectedIndex;
    }

    private int getGridLayoutHeight(int line) {
        // Rows times cell height plus one spacing between each pair: 3 rows give 3 *
        // dip2px(cellHeight) + 2 * dip2px(spacing).
        return UiTools.dip2px(cellHeight) * line + (line - 1) * UiTools.dip2px(spacing);
    }

    /**
     * Icon whose visibility also gates toggling; while it is null or hidden,
     * handleExpandAndCollapse does nothing.
     */
    private View mActionViewIcon;

    /**
     * 设置展开更多
     */
    public void setExpandActionView(View actionView, View actionViewIcon,
            OnGridLayoutExpandStateChangeListener onGridLayoutExpandStateChangeListener) {
        this.actionView = actionView;
        this.mActionViewIcon = actionViewIcon;
        this.onGridLayoutExpandStateChangeListener = onGridLayoutExpandStateChangeListener;
    }

    public void setAdapter(ExpandableGridLayoutBaseAdapter expandableGridLayoutBaseAdapter) {
        // A null adapter or a null or empty list leaves the old grid untouched; mCollapsed carries
        // over into the rebuilt grid.
        if (expandableGridLayoutBaseAdapter == null || expandableGridLayoutBaseAdapter.getData() == null
                || expandableGridLayoutBaseAdapter.getData().size() == 0) {
            return;
        }

        if (getChildCount() != 0) {
            removeAllViews();
        }

        init();

        createView(expandableGridLayoutBaseAdapter);
        setActionView();
    }

    private void setActionIconVisiable(boolean visiable) {
        if (mActionViewIcon != null) {
            mActionViewIcon.setVisibility(visiable ? View.VISIBLE : View.GONE);
        }
    }

    private boolean isActionIconVisiable() {
        return (mActionViewIcon != null && mActionViewIcon.getVisibility() == View.VISIBLE);
    }

    private void handleExpandAndCollapse() {
        // Flips mCollapsed first and then animates from the old height to the new one; the guard
        // also drops requests that arrive mid-animation.
        if (isActionIconVisiable() && rowNum > maxLine && !mAnimating) {
            mCollapsed = !mCollapsed;
            mAnimating = true;

            Animation a;
            if (mCollapsed) {
                a = new ExpandCollapseAnimation(ExpandableGridLayoutNew.this, expandHeight, collapseHeight);
            } else {
                a = new ExpandCollapseAnimation(ExpandableGridLayoutNew.this, collapseHeight, expandHeight);
            }
            a.setFillAfter(true);
            a.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // onExpandStateChanged fires only when the animation finishes, after
                    // mAnimating has been cleared.
                    clearAnimation();
                    mAnimating = false;

                    if (onGridLayoutExpandStateChangeListener != null) {
                        onGridLayoutExpandStateChangeListener.onExpandStateChanged(!mCollapsed);
                    }
                }
            });

            clearAnimation();
            startAnimation(a);
        }
    }

    /**
     * 设置Action view
     */
    private void setActionView() {
        // Only the icon's visibility follows rowNum. The action view's own visibility is left as
        // the caller set it, and with few rows any earlier click listener stays on it.
        if (rowNum <= maxLine) {
            setActionIconVisiable(false);
        } else {
            setActionIconVisiable(true);

            if (actionView != null) {
                actionView.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        handleExpandAndCollapse();

                        // Sent on every action view click with the state after any toggle, before
                        // the animation ends; if the toggle was refused, it reports the unchanged
                        // state.
                        if (onGridLayoutExpandStateChangeListener != null) {
                            onGridLayoutExpandStateChangeListener.onActionViewClicked(!mCollapsed);
                        }
                    }
                });
            }
        }
    }

    /**
     * 根据总数计算指定行内的列数
     */
    private int getColumnNumWithRow(int row, int widthSpec) {
        // Full rows get columnNum slots and the last row gets the remainder: 7 items in 3 columns
        // make 3 rows, and the last holds 7 - 2 * 3 = 1.
        return row == getRowNum(widthSpec) - 1 ? widthSpec - ((getRowNum(widthSpec) - 1) * columnNum) : columnNum;
    }

    private int getRowNum(int widthSpec) {
        // Rows needed, at least 1: 7 items in 3 columns give 2 + 1 = 3.
        return (widthSpec / columnNum == 0) ? 1 : ((widthSpec / columnNum) + ((widthSpec % columnNum == 0) ? 0 : 1));
    }

    private void createView(ExpandableGridLayoutBaseAdapter expandableGridLayoutBaseAdapter) {
        int widthSpec = expandableGridLayoutBaseAdapter.getData().size();
        rowNum = getRowNum(widthSpec);

        // When the rows exceed maxLine, collapseHeight keeps the value init computed for maxLine
        // rows.
        if (rowNum <= maxLine) {
            collapseHeight = getGridLayoutHeight(rowNum);
        }

        expandHeight = getGridLayoutHeight(rowNum);

        for (int i = 0; i < rowNum; i++) {
            LinearLayout linearLayout = new LinearLayout(getContext());
            linearLayout.setOrientation(HORIZONTAL);

            for (int j = 0; j < columnNum; j++) {
                // Empty slots in the last row become weighted Spaces, so its cells line up with
                // the columns above.
                if (j >= getColumnNumWithRow(i, widthSpec)) {
                    Space space = new Space(getContext());
                    linearLayout.addView(space);

                    android.widget.LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) space
                            .getLayoutParams();
                    params.width = 0;
                    params.weight = 1;

                    // Outer edges get no margin and inner sides half the spacing; with one column,
                    // j == 0 matches first, so the single cell gets only a right margin.
                    if (j == 0) {
                        params.leftMargin = 0;
                        params.rightMargin = UiTools.dip2px(spacing / 2);
                    } else if (j == columnNum - 1) {
                        params.leftMargin = UiTools.dip2px(spacing / 2);
                        params.rightMargin = 0;
                    } else {
                        params.leftMargin = UiTools.dip2px(spacing / 2);
                        params.rightMargin = UiTools.dip2px(spacing / 2);
                    }
                } else {
                    final int index = i * columnNum + j;
                    final int itemIndex = index;

                    // 获取item view并添加到布局中
                    View v = expandableGridLayoutBaseAdapter.getView(index,
                            expandableGridLayoutBaseAdapter.getData().get(index));
                    linearLayout.addView(v);
                    android.widget.LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) v
                            .getLayoutParams();

                    params.width = 0;
                    params.height = UiTools.dip2px(cellHeight);

                    if (j == 0) {
                        params.leftMargin = 0;
                        params.rightMargin = UiTools.dip2px(spacing / 2);
                    } else if (j == columnNum - 1) {
                        params.leftMargin = UiTools.dip2px(spacing / 2);
                        params.rightMargin = 0;
                    } else {
                        params.leftMargin = UiTools.dip2px(spacing / 2);
                        params.rightMargin = UiTools.dip2px(spacing / 2);
                    }

                    // Bottom gap on every row but the last, matching the spacing counted into
                    // expandHeight.
                    if (i != rowNum - 1) {
                        params.bottomMargin = UiTools.dip2px(spacing);
                    }
                    params.weight = 1;

                    final int rowIndex = i;
                    final int columnIndex = j;

                    v.setOnClickListener(new OnClickListener() {

                        // Records the cell, passes its list index to the listener, then toggles
                        // the grid only when cell-click expansion is on, under the same guard as
                        // the action view.
                        @Override
                        public void onClick(View v) {
                            selectedRowIndex = rowIndex;
                            selectedColumnIndex = columnIndex;

                            if (onCellSelectedListener != null) {
                                onCellSelectedListener.onCellSelected(v, itemIndex);
                            }

                            // 是否可以点击的时候展开
                            if (mWillExpand) {
                                handleExpandAndCollapse();
                            }
                        }
                    });
                }
            }

            addView(linearLayout);
        }
    }

    // 默认点击gridlayout时不展开
    private boolean mWillExpand = false;

    public void setCanBeExpandWhenCellClicked(boolean canBeExpand) {
        // Read when a cell is clicked, so a change applies to existing cells without rebuilding.
        this.mWillExpand = canBeExpand;
    }

    /**
     * 设置选中样式
     */
    private void setSelectedStyle(TextView itemView, boolean isSelected) {
        // Switches background, text colour and fake bold together between the selected and normal
        // look.
        if (isSelected) {
            itemView.setBackgroundResource(R.drawable.delivery_time_bg_selected);
            itemView.setTextColor(getResources().getColorStateList(R.color.settlement_view_text_green_color));
            itemView.getPaint().setFakeBoldText(true);
        } else {
            itemView.setBackgroundResource(R.drawable.delivery_time_bg_normal);
            itemView.setTextColor(getResources().getColorStateList(R.color.settlement_view_title_text_color));
            itemView.getPaint().setFakeBoldText(false);
        }
    }

    /**
     * getView builds the view for one list position; createView calls it once per item on every
     * setAdapter.
     */
    public interface ExpandableGridLayoutBaseAdapter<T> {
        public List<T> getData();

        public View getView(int index, T data);
    }

    public interface OnCellSelectedListener {
        public void onCellSelected(View view, int index);
    }

    /**
     * onActionViewClicked arrives on each action view click and onExpandStateChanged only after a
     * finished animation; both pass true for expanded.
     */
    public interface OnGridLayoutExpandStateChangeListener {
        public void onExpandStateChanged(boolean isExpand);

        public void onActionViewClicked(boolean isExpand);
    }

    public void setOnCellSelectedListener(OnCellSelectedListener onCellSelectedListener) {
        this.onCellSelectedListener = onCellSelectedListener;
    }

    /**
     * ******************************* 动画 *********************************
     */
    private int mAnimationDuration = 300;
    private boolean mAnimating = false;
    /**
     * Starts collapsed and is flipped only by handleExpandAndCollapse.
     */
    private boolean mCollapsed = true;

    public View getActionView() {
        // The view given to setExpandActionView, or null if none was set.
        return actionView;
    }

    class ExpandCollapseAnimation extends Animation {
        private final View mTargetView;
        private final int mStartHeight;
        private final int mEndHeight;

        public ExpandCollapseAnimation(View view, int startHeight, int endHeight) {
            mTargetView = view;
            mStartHeight = startHeight;
            mEndHeight = endHeight;
            setDuration(mAnimationDuration);
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // Interpolates linearly between the two heights and truncates to int, so the last
            // frame lands on the end height.
            final int newHeight = (int) (mStartHeight + (mEndHeight - mStartHeight) * interpolatedTime);

            mTargetView.getLayoutParams().height = newHeight;
            mTargetView.requestLayout();
            // Relayouting the parent as well lets views around the grid move while it resizes.
            mTargetView.getParent().requestLayout();
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
        }

        @Override
        public boolean willChangeBounds() {
            // Declares that the animation changes the view's bounds, since the height changes
            // every frame.
            return true;
        }
    }
}
