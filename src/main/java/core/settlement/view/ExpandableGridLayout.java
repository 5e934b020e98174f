/*
 * Builds a vertical grid of single-line text cells from an adapter's list, four per row, and lets
 * the user pick one cell, which is then restyled as selected. setAdapter clears the old rows.
 * createView then computes the row count, the collapsed height (at most two rows) and the full
 * height, and fills one horizontal LinearLayout per row. setActionView shows or hides the supplied
 * toggle view. onMeasure pins the height to the collapsed or expanded value whenever no animation
 * runs. ExpandCollapseAnimation moves between the two heights while mAnimating blocks further
 * toggles. setExpandActionView and setDefaultSelectedIndex only take effect on a later setAdapter
 * call.
 */
package core.settlement.view;

import android.content.Context;
import android.os.Build;
import android.support.v4.widget.Space;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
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
public class ExpandableGridLayout extends LinearLayout {
  /**
   * Fixed at four; the margin code in createView tests j == 3 for the last column, so that test is
   * tied to this value.
   */
  private static final int columnNum = 4; // 列数
  /**
   * Gap, passed through UiTools.dip2px, between rows and between cells; each inner cell side gets
   * half of it, so 10 gives 5 + 5.
   */
  private static final int spacing = 10; // 上下左右边距
  /**
   * Number of rows shown while collapsed; with more rows than this the action view becomes
   * visible.
   */
  private static final int maxLine = 2; // 最大显示行数
  private static final int cellHeight = 35; // 每个cell的高度
  private int rowNum;
  private View actionView;
  private int defaultSelectedIndex = 0; // 默认选择索引
  /**
   * The click handler restyles the old cell through these indexes, so they must point at a
   * TextView; 0,0 always does because setAdapter never builds from an empty list.
   */
  private int selectedRowIndex = 0, selectedColumnIndex = 0; // 已选索引对应的行列

  /**
   * Pixel heights that onMeasure pins the layout to; createView computes both from the row count.
   */
  private int expandHeight, collapseHeight;

  private OnCellSelectedListener onCellSelectedListener;
  private OnGridLayoutExpandStateChangeListener onGridLayoutExpandStateChangeListener;

  public ExpandableGridLayout(Context context) {
    this(context, null);
  }

  public ExpandableGridLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ExpandableGridLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init();
  }

  /**
   * Lets LinearLayout measure the rows, then replaces the height with collapseHeight or
   * expandHeight and keeps the given width. While an animation runs, the override is skipped, so
   * the height ExpandCollapseAnimation writes into the layout params each frame decides the size.
   */
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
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

  /**
   * Gives a collapsed height of maxLine rows before any adapter is set; createView recomputes it
   * from the real row count.
   */
  private void init() {
    setOrientation(LinearLayout.VERTICAL);
    collapseHeight = getGridLayoutHeight(maxLine);
  }

  public void setDefaultSelectedIndex(int selectedIndex) {
    this.defaultSelectedIndex = selectedIndex;
  }

  /**
   * Height of the given number of rows plus one gap between each pair: for 2 rows it is 2 *
   * dip2px(35) + 1 * dip2px(10).
   */
  private int getGridLayoutHeight(int line) {
    return UiTools.dip2px(cellHeight) * line + (line - 1) * UiTools.dip2px(spacing);
  }

  /**
   * 设置展开更多
   */
  public void setExpandActionView(View actionView,
      OnGridLayoutExpandStateChangeListener onGridLayoutExpandStateChangeListener) {
    this.actionView = actionView;
    this.onGridLayoutExpandStateChangeListener = onGridLayoutExpandStateChangeListener;
  }

  /**
   * A null adapter or a null or empty list returns early and leaves any earlier grid in place;
   * otherwise all rows are rebuilt. mCollapsed is not reset, so an expanded grid stays expanded
   * with the new heights.
   */
  public void setAdapter(ExpandableGridLayoutBaseAdapter expandableGridLayoutBaseAdapter) {
    if (expandableGridLayoutBaseAdapter == null
        || expandableGridLayoutBaseAdapter.getData() == null
        || expandableGridLayoutBaseAdapter.getData().size() == 0) {
      return;
    }

    if (getChildCount() != 0) {
      removeAllViews();
    }

    createView(expandableGridLayoutBaseAdapter);
    setActionView();
  }

  /**
   * 设置Action view
   */
  private void setActionView() {
    // Two rows or fewer fit in the collapsed height, so the toggle is hidden; any listener set by
    // an earlier setAdapter stays on it.
    if (rowNum <= maxLine) {
      if (actionView != null) {
        actionView.setVisibility(View.GONE);
      }
    } else {
      if (actionView != null) {
        actionView.setVisibility(View.VISIBLE);

        // Each setAdapter with enough rows installs a new listener. The handler rechecks
        // visibility and rowNum on every click, because a later setAdapter can change them.
        actionView.setOnClickListener(new OnClickListener() {

          @Override
          public void onClick(View v) {
            if (actionView.getVisibility() == View.VISIBLE
                && rowNum > maxLine && !mAnimating) {
              // The flag flips before the animation is built, so a grid that becomes collapsed
              // animates from expandHeight down to collapseHeight, and the reverse when expanding.
              mCollapsed = !mCollapsed;
              mAnimating = true;

              Animation a = null;

              if (mCollapsed) {
                a = new ExpandCollapseAnimation(ExpandableGridLayout.this, expandHeight,
                    collapseHeight);
              } else {
                a = new ExpandCollapseAnimation(ExpandableGridLayout.this, collapseHeight,
                    expandHeight);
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
                  // Clearing the finished animation and mAnimating lets onMeasure pin the height
                  // again; the listener receives true when the grid is now expanded.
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
        });
      }
    }
  }

  /**
   * 根据总数计算指定行内的列数
   */
  private int getColumnNumWithRow(int row, int widthSpec) {
    // Full rows get columnNum cells and the last row gets the remainder: 10 items make 3 rows, and
    // the last holds 10 - 2 * 4 = 2.
    return row == getRowNum(widthSpec) - 1 ? widthSpec - ((getRowNum(widthSpec) - 1) * columnNum)
        : columnNum;
  }

  private int getRowNum(int widthSpec) {
    // Ceiling of the item count over columnNum, at least 1. For example, 10 items give 2 full rows
    // plus 1 partial row = 3, and 3 items give 3 / 4 == 0, so 1 row.
    return (widthSpec / columnNum == 0) ? 1
        : ((widthSpec / columnNum) + ((widthSpec % columnNum == 0) ? 0 : 1));
  }

  private void createView(ExpandableGridLayoutBaseAdapter expandableGridLayoutBaseAdapter) {
    int widthSpec = expandableGridLayoutBaseAdapter.getData().size();
    rowNum = getRowNum(widthSpec);
    // Reset so that only a cell matching defaultSelectedIndex in the loop below can move the
    // selection.
    selectedRowIndex = 0;
    selectedColumnIndex = 0;

    // The collapsed height covers only the real rows when they fit (1 row for 3 items) and is
    // capped at maxLine rows otherwise; expandHeight always covers every row.
    if (rowNum <= maxLine) {
      collapseHeight = getGridLayoutHeight(rowNum);
    } else {
      collapseHeight = getGridLayoutHeight(maxLine);
    }

    // 计算高度
    expandHeight = getGridLayoutHeight(rowNum);

    for (int i = 0; i < rowNum; i++) {
      LinearLayout linearLayout = new LinearLayout(getContext());
      linearLayout.setOrientation(HORIZONTAL);

      for (int j = 0; j < columnNum; j++) {
        // Slots past the last row's item count get a zero-width, weight-1 Space, so the remaining
        // cells keep the same width as cells in full rows.
        if (j >= getColumnNumWithRow(i, widthSpec)) {
          Space space = new Space(getContext());
          linearLayout.addView(space);

          android.widget.LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) space
              .getLayoutParams();
          params.width = 0;
          params.weight = 1;

          // The first column has no left margin and the last (index 3) no right margin; inner
          // sides get half the spacing. Neighbours therefore sit a full spacing apart and the row
          // is flush at both edges.
          if (j == 0) {
            params.leftMargin = 0;
            params.rightMargin = UiTools.dip2px(spacing / 2);
          } else if (j == 3) {
            params.leftMargin = UiTools.dip2px(spacing / 2);
            params.rightMargin = 0;
          } else {
            params.leftMargin = UiTools.dip2px(spacing / 2);
            params.rightMargin = UiTools.dip2px(spacing / 2);
          }
        } else {
          final TextView textview = new TextView(getContext());
          textview.setGravity(Gravity.CENTER);
          textview.setTextSize(13);
          textview.setSingleLine();
          textview.setEllipsize(TextUtils.TruncateAt.END);

          // Position in the adapter list: row 2, column 1 gives 2 * 4 + 1 = 9.
          final int index = i * columnNum + j;
          // If no cell matches defaultSelectedIndex, the selected row and column stay at 0,0.
          if (index == defaultSelectedIndex) {
            selectedRowIndex = i;
            selectedColumnIndex = j;
            setSelectedStyle(textview, true);
          } else {
            setSelectedStyle(textview, false);
          }

          final int itemIndex = index;
          // The adapter fills the TextView after the selection style is applied, so a colour or
          // background it sets takes precedence over that style.
          expandableGridLayoutBaseAdapter.getView(index,
              expandableGridLayoutBaseAdapter.getData().get(index), textview);

          linearLayout.addView(textview);
          android.widget.LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) textview
              .getLayoutParams();
          params.width = 0;
          params.height = UiTools.dip2px(cellHeight);

          if (j == 0) {
            params.leftMargin = 0;
            params.rightMargin = UiTools.dip2px(spacing / 2);
          } else if (j == 3) {
            params.leftMargin = UiTools.dip2px(spacing / 2);
            params.rightMargin = 0;
          } else {
            params.leftMargin = UiTools.dip2px(spacing / 2);
            params.rightMargin = UiTools.dip2px(spacing / 2);
          }

          // Every row except the last gets a bottom gap, which matches the (line - 1) spacing term
          // in getGridLayoutHeight.
          if (i != rowNum - 1) {
            params.bottomMargin = UiTools.dip2px(spacing);
          }
          params.weight = 1;

          final int rowIndex = i;
          final int columnIndex = j;

          textview.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
              // Unstyles the previously selected cell by row and column, styles the clicked one
              // and records it; clicking the selected cell again keeps it selected and still
              // notifies the listener.
              LinearLayout preLinearLayout = (LinearLayout) getChildAt(selectedRowIndex);
              TextView preTextView = (TextView) preLinearLayout
                  .getChildAt(selectedColumnIndex);
              setSelectedStyle(preTextView, false);

              LinearLayout currentLinearLayout = (LinearLayout) getChildAt(rowIndex);
              TextView currentTextView = (TextView) currentLinearLayout
                  .getChildAt(columnIndex);
              setSelectedStyle(currentTextView, true);

              selectedRowIndex = rowIndex;
              selectedColumnIndex = columnIndex;

              if (onCellSelectedListener != null) {
                onCellSelectedListener.onCellSelected(v, itemIndex);
              }
            }
          });
        }
      }

      addView(linearLayout);
    }
  }

  /**
   * 设置选中样式
   */
  private void setSelectedStyle(TextView itemView, boolean isSelected) {
    // Background, text colour and fake bold are switched together, so toggling a cell leaves no
    // mixed style.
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

  private static boolean isPostHoneycomb() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
  }

  /**
   * getData supplies the items, which are counted and indexed by position; getView writes one item
   * into the TextView it is given.
   */
  public interface ExpandableGridLayoutBaseAdapter<T> {
    public List<T> getData();

    public void getView(int position, T data, TextView itemView);
  }

  public interface OnCellSelectedListener {
    public void onCellSelected(View view, int index);
  }

  public interface OnGridLayoutExpandStateChangeListener {
    public void onExpandStateChanged(boolean isExpand);
  }

  public void setOnCellSelectedListener(OnCellSelectedListener onCellSelectedListener) {
    this.onCellSelectedListener = onCellSelectedListener;
  }

  /** ******************************* 动画 ********************************* */
  private int mAnimationDuration = 300;
  private boolean mAnimating = false;
  /**
   * The grid starts collapsed, and only the action view's click handler flips this flag.
   */
  private boolean mCollapsed = true;

  /**
   * Animates a view's height by writing its layout-params height on every frame.
   */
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
      // Linear step between the two heights, truncated to int: from 90 to 200 at 0.5 gives 90 +
      // 110 * 0.5 = 145.
      final int newHeight = (int) (mStartHeight + (mEndHeight - mStartHeight)
          * interpolatedTime);

      // The target needs layout params and a parent; relayouting both lets the surrounding views
      // move with it.
      mTargetView.getLayoutParams().height = newHeight;
      mTargetView.requestLayout();
      mTargetView.getParent().requestLayout();
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
      super.initialize(width, height, parentWidth, parentHeight);
    }

    @Override
    public boolean willChangeBounds() {
      return true;
    }
  }
}
