/*
 * Shows a horizontal row of product thumbnails in the settlement screen, inside an inner container
 * that is rebuilt on each call to setDataSource. Up to MAX_NUM products are shown, followed by a
 * "more" view when the list is longer. A lone product also shows its name and its regular and
 * promotional prices. With several products, each shows only a quantity badge, and only when its
 * quantity is above 1. setColumnNum and setHorizontalSpacing adjust the item limit and the side
 * padding, and the limit applies to later setDataSource calls.
 */
package core.settlement.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weltetia.pdj.core.R;

import core.settlement.model.data.common.PromotionInfo;
import jd.data.common.SkuVO;

import java.util.List;

import jd.app.JDDJImageLoader;
import jd.utils.PriceTools;

/**
 * 可动态添加item的水平LinearLayout
 */
public class HorizontalMoreLinearLayout extends LinearLayout {

    /**
     * This inner row holds the item views and the more view. It is built once in the constructor
     * as the outer layout's child, and it is what gets cleared and refilled.
     */
    private LinearLayout container;
    /**
     * Four by default. setColumnNum can replace it before setDataSource is called.
     */
    private int MAX_NUM = 4; // 最大显示数
    private int horizontalSpacing = 0;
    private LayoutInflater inflater;

    public HorizontalMoreLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setOrientation(HORIZONTAL);
        inflater = LayoutInflater.from(context);

        container = new LinearLayout(getContext());
        container.setOrientation(HORIZONTAL);
        addView(container);

    }

    public HorizontalMoreLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalMoreLinearLayout(Context context) {
        this(context, null);
    }


    /**
     * A null or empty list returns at once and leaves any earlier items on screen.
     */
    public void setDataSource(List<SkuVO> list) {
        if (list == null || list.size() == 0) {
            return;
        }

        // For example, with the default limit of 4, a list of 3 shows 3 items. A list of 6 shows
        // the first 4 plus the more view.
        if (list.size() <= MAX_NUM) {
            addItemView(list);
        } else {
            List<SkuVO> piece = list.subList(0, MAX_NUM);
            addItemView(piece);
            addMoreItemView();
        }
    }

    /**
     * 添加物品数据
     */
    private void addItemView(List<SkuVO> list) {
        // Earlier items are cleared, so each call rebuilds the row instead of appending to it.
        if (getChildCount() != 0) {
            container.removeAllViews();// 删除所有的子View
        }


        for (int i = 0; i < list.size(); i++) {

			/*
             *  单个的产品项目 显示优惠信息
			 */
            LinearLayout itemViewLayout = (LinearLayout) inflater.inflate(R.layout.csdj_product_info_list_item, HorizontalMoreLinearLayout.this, false);
            container.addView(itemViewLayout);

            // 图片
            ImageView imgView = (ImageView) itemViewLayout.findViewById(R.id.img_csdj_product);
            // Loads the product image, with default_product as the fallback drawable.
            JDDJImageLoader.getInstance().displayImage(list.get(i).getImg(), R.drawable.default_product, imgView, 6);

            // 数量
            TextView tv_number = (TextView) itemViewLayout.findViewById(R.id.tv_product_num);
            tv_number.setTextColor(ContextCompat.getColor(container.getContext(), R.color.white));

            // A quantity of 100 or more shows "99+" on the rectangular badge. For example, 150
            // shows "99+" while 5 shows "5" on the round badge.
            if (list.get(i).getQuantity() >= 100) {
                tv_number.setBackgroundResource(R.drawable.settlement_badge_view_rect_bg);
                tv_number.setText("99+");
            } else {
                tv_number.setBackgroundResource(R.drawable.settlement_badge_view_bg);
                tv_number.setText(list.get(i).getQuantity() + "");
            }
            // The badge starts hidden. Only the multi-item branch below can show it again.
            tv_number.setVisibility(GONE); //细节的items的左上角角标不要显示出来

            RelativeLayout productDetailView = (RelativeLayout) itemViewLayout.findViewById(R.id.product_detail_view);
            // The name and price details are shown only when exactly one product is in the list.
            if (list.size() == 1) {
                productDetailView.setVisibility(VISIBLE);
                // 名字
                TextView goodsTitle = (TextView) itemViewLayout.findViewById(R.id.tv_product_name);
                // 原价
                TextView marketPrice = (TextView) itemViewLayout.findViewById(R.id.tv_price);
                // 优惠后价格
                TextView promotionPrice = (TextView) itemViewLayout.findViewById(R.id.tv_promotion_price);
                //原价数量
                TextView marketPriceNum = (TextView) itemViewLayout.findViewById(R.id.tv_num);
                TextView PromotionNum = (TextView) itemViewLayout.findViewById(R.id.tv_promotion_num);

                List<PromotionInfo> promotionInfoList = list.get(i).getPromotionList();
                if (promotionInfoList != null && promotionInfoList.size() > 0) {

                    // With one promotion entry, its price and quantity go into the regular price
                    // fields.
                    if (promotionInfoList.size() == 1) {
                        marketPriceNum.setText("x" + promotionInfoList.get(0).getQuantity());
                        marketPrice.setText("￥" + PriceTools.getDeleteMinuteZeo(promotionInfoList.get(0).getPrice() + ""));
                    } else {
                        for (int j = 0; j < promotionInfoList.size(); j++) {
                            // Entries of promotion type 3 or 4 fill the promotional price and
                            // count. All other types fill the regular price and count. When
                            // several entries share a category, the last one wins.
                            if (3 == promotionInfoList.get(j).getPromotionType() || 4 == promotionInfoList.get(j).getPromotionType()) {
                                promotionPrice.setText("￥" + PriceTools.getDeleteMinuteZeo(promotionInfoList.get(j).getPrice() + ""));
                                PromotionNum.setText("x" + promotionInfoList.get(j).getQuantity());
                            } else {
                                marketPriceNum.setText("x" + promotionInfoList.get(j).getQuantity());
                                marketPrice.setText("￥" + PriceTools.getDeleteMinuteZeo(promotionInfoList.get(j).getPrice() + ""));
                            }
                        }
                    }
                }
                goodsTitle.setText(list.get(i).getName());
                tv_number.setVisibility(GONE); //细节的items的左上角角标不要显示出来
            } else {
                productDetailView.setVisibility(GONE);

                // For example, a quantity of 1 keeps the badge hidden, while a quantity of 2 shows
                // it.
                if (list.get(i).getQuantity() > 1) { //数量为1时不显示角标
                    tv_number.setVisibility(VISIBLE);
                }
            }

            itemViewLayout.setLayoutParams(itemViewLayout.getLayoutParams());
        }
    }

    // 查看更多+View
    private void addMoreItemView() {
        // The more view is inflated like the items and placed after them in the same container.
        View v = inflater.inflate(R.layout.csdj_product_info_item_more, HorizontalMoreLinearLayout.this, false);
        LinearLayout.LayoutParams lp = (LayoutParams) v.getLayoutParams();
        v.setLayoutParams(lp);
        container.addView(v);
    }

    /**
     * LinearLayout 的左右间隔px
     * @param horizontalSpacing 左右间隔
     */
    public void setHorizontalSpacing(int horizontalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        // The spacing is applied as left and right padding on the outer layout, not as gaps
        // between the items.
        setPadding(horizontalSpacing, 0, horizontalSpacing, 0);
    }

    /**
     * 手动设置，左右需要显示的产品个数
     * @param num 显示的产品个数
     */
    public void setColumnNum(int num) {
         // Only later setDataSource calls use the new limit. A value of 0 clears the items and
         // shows only the more view for any non-empty list.
         MAX_NUM = num;
    }
}
