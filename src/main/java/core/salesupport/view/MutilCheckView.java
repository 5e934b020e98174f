/*
 * Shows a selectable product list, in a vertical layout with a select-all header above a container
 * of inflated item rows, and every row driven by a BaseAdapter callback object. setAdapter runs
 * setData, which clears the container and builds one row per adapter item. Each row's plus, minus
 * and check clicks go to the adapter, and adapter.setView fills the row's content. notifyData
 * either rebuilds all rows, if the item count changed, or rebinds the existing rows in place. The
 * select-all state lives in isAllCheck and changes only through setCheckAllView. The hide and
 * disable flags must be set before setData runs to affect the built rows.
 */
package core.salesupport.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.utils.UiTools;

import com.weltetia.pdj.core.R;

public class MutilCheckView extends LinearLayout {
    private ImageView ivCheckAll;
    private View checkViewLine;

    /**
     * Select-all state shown by ivCheckAll; the header click does not toggle it, it only reports
     * it to adapter.checkAll, so the icon changes only when setCheckAllView is called.
     */
    private boolean isAllCheck;
    private LinearLayout checkAllView;
    private LinearLayout container;
    private BaseAdapter adapter;
    /**
     * Item count used by the last setData; notifyData compares the adapter's current count with it
     * to choose between rebuilding and rebinding.
     */
    private int listSize;
    private View outBottomLine;
    /**
     * Set by setCheckDisable; setData then hides the header, checkboxes and quantity steppers,
     * shrinks each row and hides the outer bottom line.
     */
    public boolean isCheckDisable;
    /**
     * Set by notifyData; hides the header and the row controls like isCheckDisable, but leaves row
     * sizing and the outer bottom line alone.
     */
    private boolean isCheckboxHidden;
    private Context context;

    public MutilCheckView(Context context) {
        this(context, null);
    }

    public MutilCheckView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MutilCheckView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        listSize = 0;
        isAllCheck = false;
        isCheckboxHidden = false;
        // Stays hidden until setData finds at least one item.
        setVisibility(View.GONE);
        this.context = context;
        // init inflates through the context field, so that field must be assigned first.
        init();
    }

    /**
     * 设置商品选择区域隐藏
     */
    public void setCheckDisable() {
        // Only the header is hidden at once; rows already built keep their controls until setData
        // runs again.
        isCheckDisable = true;
        checkAllView.setVisibility(View.GONE);
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        // Inflated without attaching and then added, so the layout's root params are applied
        // inside this view.
        View view = LayoutInflater.from(context).inflate(R.layout.salesupport_check_product_view, this, false);
        addView(view);
        checkAllView = (LinearLayout) view.findViewById(R.id.check_all_view);
        checkViewLine = view.findViewById(R.id.check_view_line);
        outBottomLine = view.findViewById(R.id.out_bottom_line);
        ivCheckAll = (ImageView) view.findViewById(R.id.iv_check_all);
        container = (LinearLayout) view.findViewById(R.id.product_container);
        checkAllView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current state unchanged; the adapter decides whether that means
                // select all or clear all.
                adapter.checkAll(isAllChecked());
            }
        });
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
        if (adapter == null) {
            setVisibility(View.GONE);
        } else {
            setData();
        }
    }

    private void setData() {
        // Clearing first keeps repeated calls from appending a second set of rows.
        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }
        listSize = adapter.getCount();
        if (listSize <= 0) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            if (isCheckboxHidden || isCheckDisable) {
                checkAllView.setVisibility(View.GONE);
                checkViewLine.setVisibility(View.GONE);
            } else {
                checkAllView.setVisibility(View.VISIBLE);
                checkViewLine.setVisibility(View.VISIBLE);
            }
            for (int i = 0; i < listSize; i++) {
                // Copied into a final local so each row's listeners report their own index.
                final int position = i;
                final View itemView = LayoutInflater.from(context).inflate(R.layout.salesupport_check_product_list_item, container, false);
                final ImageView tvProductIcon = (ImageView) itemView.findViewById(R.id.iv_product_icon);
                final ImageView ivAdd = (ImageView) itemView.findViewById(R.id.icon_add);
                final ImageView ivDecrease = (ImageView) itemView.findViewById(R.id.icon_decrease);
                final TextView tvNum = (TextView) itemView.findViewById(R.id.tv_product_num);
                final TextView tvMaxNum = (TextView) itemView.findViewById(R.id.tv_max_num);
                final TextView tvName = (TextView) itemView.findViewById(R.id.tv_product_name);
                final TextView tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
                final TextView tvPromotionPrice = (TextView) itemView.findViewById(R.id.tv_promotion_price);
                tvNum.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // A trimmed quantity of "1" or "0" shows the disabled minus icon, and "2"
                        // shows the active one; only the icon changes, so the click still reaches
                        // adapter.derease and the adapter must enforce the lower bound.
                        if ("1".equals(s.toString().trim()) ||  "0".equals(s.toString().trim())) {
                            ivDecrease.setImageResource(R.drawable.shouhou_icon_sub_disable);
                        } else {
                            ivDecrease.setImageResource(R.drawable.storehome_icon_decrease);
                        }

                        // The plus icon reflects adapter.isMaxNum only when the quantity text
                        // changes, so the adapter has to rewrite tvNum for the icon to refresh.
                        if (adapter.isMaxNum(position)) {
                            ivAdd.setImageResource(R.drawable.storehome_icon_add_disable);
                        } else {
                            ivAdd.setImageResource(R.drawable.storehome_icon_add);
                        }
                    }
                });
                ivAdd.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        adapter.add(position);
                    }
                });
                ivDecrease.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        adapter.derease(position);
                    }
                });
                final ImageView ivCheck = (ImageView) itemView.findViewById(R.id.iv_check);
                // This cast requires the icon's parent in the item layout to be a RelativeLayout.
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tvProductIcon.getLayoutParams();
                if (isCheckboxHidden || isCheckDisable) {
                    ivCheck.setVisibility(View.GONE);
                    ivAdd.setVisibility(View.GONE);
                    ivDecrease.setVisibility(View.GONE);
                    tvMaxNum.setVisibility(View.GONE);
                    tvNum.setVisibility(View.GONE);
                    // With the checkbox gone, the icon is shifted 15dp in; when the checkbox is
                    // shown the margin is 0.
                    lp.leftMargin = UiTools.dip2px(15f);
                } else {
                    ivCheck.setVisibility(View.VISIBLE);
                    ivAdd.setVisibility(View.VISIBLE);
                    ivDecrease.setVisibility(View.VISIBLE);
                    tvMaxNum.setVisibility(View.VISIBLE);
                    tvNum.setVisibility(View.VISIBLE);
                    lp.leftMargin = 0;
                }
                ivCheck.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        adapter.checkSingle(position);
                    }
                });
                View line = itemView.findViewById(R.id.line);
                // The last row hides its own divider; outBottomLine is one shared view rewritten
                // on every pass, so the last row decides its final state.
                if (i == listSize - 1) {
                    if (isCheckDisable) {
                        line.setVisibility(View.GONE);
                        outBottomLine.setVisibility(View.GONE);
                    } else {
                        line.setVisibility(View.GONE);
                        outBottomLine.setVisibility(View.VISIBLE);
                    }

                } else {
                    line.setVisibility(View.VISIBLE);
                    outBottomLine.setVisibility(View.GONE);
                }
                // Content is bound before the row is added, and writing tvNum here fires the
                // watcher to set the stepper icons.
                adapter.setView(itemView, i);
                container.addView(itemView);

                // Disabled mode uses compact rows: a 52dp icon, an 82dp row height, and text at
                // 14sp and 11sp, set after setView so they override the layout's sizes.
                if (isCheckDisable) {
                    tvProductIcon.getLayoutParams().width = UiTools.dip2px(52f);
                    tvProductIcon.getLayoutParams().height = UiTools.dip2px(52f);
                    itemView.getLayoutParams().height = UiTools.dip2px(82f);
                    tvName.setTextSize(14);
                    tvPrice.setTextSize(11);
                    tvPromotionPrice.setTextSize(11);

                }

            }
        }
    }

    /**
     * 是否全部选中/取消全选
     *
     * @param isCheckAll
     */
    public void setCheckAllView(boolean isCheckAll) {

        // Only updates the flag and the icon and calls nothing on the adapter, so it can be called
        // from adapter.checkAll without looping.
        isAllCheck = isCheckAll;
        if (isCheckAll) {
            ivCheckAll.setImageResource(R.drawable.icon_coupon_selected);
        } else {
            ivCheckAll.setImageResource(R.drawable.icon_coupon_unselect);
        }
    }

    public boolean isAllChecked() {
        return isAllCheck;
    }

    /**
     * When the count is unchanged, rows are only rebound, so a new isCheckboxHidden value does not
     * change visibility; for example, going from 3 to 3 items with true leaves the checkboxes
     * shown.
     */
    public void notifyData(boolean isCheckboxHidden) {
        this.isCheckboxHidden = isCheckboxHidden;
        int newListSize = adapter.getCount();
        if (newListSize != listSize) {
            setData();
        } else if (container.getChildCount() > 0) {
            // Child indexes match adapter positions because setData adds exactly one child per
            // item.
            for (int i = 0; i < container.getChildCount(); i++) {
                View itemView = container.getChildAt(i);
                adapter.setView(itemView, i);
            }
        }
    }

    /**
     * getCount and setView supply the content, the next four methods receive row and header
     * clicks, and isMaxNum is read by the quantity watcher.
     */
    public interface BaseAdapter {
        int getCount();

        void setView(View view, int position);

        void checkAll(boolean isChecked);

        void checkSingle(int positon);

        void add(int position);

        void derease(int position);

        boolean isMaxNum(int position);
    }

    /**
     * Base with empty action callbacks, so a subclass only needs getCount and setView for a list
     * without actions.
     */
    public static abstract class BaseDataAdapter implements BaseAdapter {
        @Override
        public void add(int position) {

        }

        @Override
        public void derease(int position) {

        }

        @Override
        public void checkAll(boolean isChecked) {

        }

        @Override
        public void checkSingle(int position) {

        }

        @Override
        public boolean isMaxNum(int position) {
            // Returning true shows the disabled plus icon unless a subclass overrides this.
            return true;
        }

    }

}
