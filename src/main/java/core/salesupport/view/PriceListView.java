/*
 * Builds one row per amount model from the inflated price item layout, with a divider line at the
 * top. Every row except the last shows its title and value, takes an optional color for the value,
 * and gets a tip icon that opens CommonViewUtil.showPackingCostTip with that row's data. The last
 * row is styled as a small summary line: 11sp text, a value placed 6dp after the title, and either
 * the given color or gray for both texts.
 */
package core.salesupport.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.utils.UiTools;

import com.weltetia.pdj.core.R;

import core.salesupport.data.model.AfsDetailModel;
import core.settlement.utils.CommonViewUtil;

import java.util.List;

/**
 * 赔付详情，金额列表控件
 */
public class PriceListView extends LinearLayout {
    public PriceListView(Context context) {
        this(context, null);
    }

    public PriceListView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PriceListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Hidden until setData receives a non-empty list.
        setVisibility(View.GONE);
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        setOrientation(LinearLayout.VERTICAL);
    }

    private void addDividerLine() {
        View divider = new View(getContext());
        divider.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.app_line_d9));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        lp.leftMargin = UiTools.dip2px(15f);
        addView(divider, lp);
    }

    public void setData(List<AfsDetailModel> afsPriceInfo) {
        removeAllViews();
        // The top divider is added even for an empty list, but the view is hidden in that case.
        addDividerLine();
        if (afsPriceInfo == null || afsPriceInfo.size() == 0) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            for (int i = 0; i < afsPriceInfo.size(); i++) {
                final AfsDetailModel afsDetailModel = afsPriceInfo.get(i);
                View itemView = LayoutInflater.from(getContext()).inflate(R.layout.salesupport_detail_price_item, this, false);
                addView(itemView);
                TextView tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
                ImageView ivTip = (ImageView) itemView.findViewById(R.id.iv_tip);
                TextView tvValue = (TextView) itemView.findViewById(R.id.tv_value);
                // Only the final entry gets the small summary styling; with 3 entries, rows 0 and
                // 1 are normal and row 2 is the summary.
                if (i == afsPriceInfo.size() - 1) {
                    tvTitle.setText(afsDetailModel.getTitle());
                    tvValue.setText(afsDetailModel.getValue());
                    tvValue.setGravity(Gravity.LEFT);
                    if (!TextUtils.isEmpty(afsDetailModel.getColor())) {
                        // getColor must be a string Color.parseColor accepts, such as "#RRGGBB",
                        // because only null or empty is screened out.
                        tvTitle.setTextColor(Color.parseColor(afsDetailModel.getColor()));
                        tvValue.setTextColor(Color.parseColor(afsDetailModel.getColor()));
                    } else {
                        tvTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_999));
                        tvValue.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_999));
                    }
                    tvTitle.setTextSize(11);
                    tvValue.setTextSize(11);
                    // This cast requires tv_value's parent in the item layout to be a
                    // RelativeLayout.
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvValue.getLayoutParams();
                    layoutParams.leftMargin = UiTools.dip2px(6f);
                } else {
                    tvTitle.setText(afsDetailModel.getTitle());
                    tvValue.setText(afsDetailModel.getValue());
                    // The tip icon is hidden only when the tip text is empty and the child money
                    // list is null or empty; either one is enough to show it.
                    if (TextUtils.isEmpty(afsDetailModel.getTitleTipValue()) && (afsDetailModel.getChildMoneyList() == null || afsDetailModel.getChildMoneyList().size() <= 0)) {
                        ivTip.setVisibility(GONE);
                    } else {
                        ivTip.setVisibility(VISIBLE);
                        ivTip.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The final model captured in the loop makes each icon open its
                                // own row's tip title, text, child amounts and value.
                                CommonViewUtil.showPackingCostTip(getContext(), afsDetailModel.getTitleTipTitle(), afsDetailModel.getTitleTipValue(), afsDetailModel.getChildMoneyList(), afsDetailModel.getValue());
                            }
                        });
                    }
                    // Without a model color, non-last values keep the color from the layout.
                    if (!TextUtils.isEmpty(afsDetailModel.getColor())) {
                        tvValue.setTextColor(Color.parseColor(afsDetailModel.getColor()));
                    }
                }
            }
        }
    }
}
