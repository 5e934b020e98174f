package core.shopcart.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.utils.UiTools;

import com.weltetia.pdj.core.R;

import core.shopcart.data.result.CartGroupResult2;
import core.shopcart.data.result.CartShopResult2;

import java.util.List;

import jd.app.JDDJImageLoader;
import jd.utils.PriceTools;

/**
 * 购物车列表里一个门店的商品缩略图横排：屏幕密度小于 2 时最多 4 个，否则最多 5 个，
 * 放不下时末尾显示“更多”。自身不处理点击，点击交给外层的门店条目。
 */
public class ProductListView extends LinearLayout {

    public ProductListView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public ProductListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setData(CartShopResult2 shop) {
        removeAllViews();
        if (shop == null || shop.getItemList() == null) {
            return;
        }
        List<CartGroupResult2> items = shop.getItemList();
        int count = getResources().getDisplayMetrics().density < 2 ? 4 : 5;
        int size = Math.min(count, items.size());
        for (int i = 0; i < size; i++) {
            addGoods(items.get(i));
        }
        if (items.size() > count) {
            addMore();
        }
    }

    private void addGoods(CartGroupResult2 skuItem) {
        View childView = LayoutInflater.from(getContext()).inflate(R.layout.csdj_cart_body_recyclerview_item, this, false);
        ImageView icon = (ImageView) childView.findViewById(R.id.csdj_cart_body2_recycleritem_icon);
        TextView price = (TextView) childView.findViewById(R.id.csdj_cart_body2_recycleritem_price);
        TextView num = (TextView) childView.findViewById(R.id.tv_cart_recycleritem_num);
        TextView txtNo = (TextView) childView.findViewById(R.id.txt_no);
        ImageView imageTag = (ImageView) childView.findViewById(R.id.image_tag);
        childView.findViewById(R.id.rel_img).setVisibility(View.VISIBLE);
        childView.findViewById(R.id.image_more).setVisibility(View.GONE);

        JDDJImageLoader.getInstance().displayImage(skuItem.getImageUrl(), icon, 6);
        String state = String.valueOf(skuItem.getSkuState());
        if ("2".equals(state) || "0".equals(state)) {
            // 已下架或者缺货
            txtNo.setVisibility(View.VISIBLE);
            txtNo.setText(skuItem.getSkuStateName());
            num.setVisibility(View.GONE);
        } else {
            txtNo.setVisibility(View.GONE);
            if (skuItem.getCartNum() > 1) {
                num.setVisibility(View.VISIBLE);
                num.setBackgroundResource(R.drawable.settlement_badge_view_redbg);
                num.setText(String.valueOf(skuItem.getCartNum()));
            } else {
                num.setVisibility(View.GONE);
            }
        }
        if (skuItem.getPrice() != null) {
            price.setText("￥" + PriceTools.getDeleteZeo(skuItem.getPrice()));
        } else {
            price.setText("");
        }
        imageTag.setVisibility(View.GONE);
        if (skuItem.getTags() != null && !skuItem.getTags().isEmpty()) {
            String type = skuItem.getTags().get(0).getType();
            if ("6".equals(type)) {
                imageTag.setVisibility(View.VISIBLE);
                imageTag.setBackgroundResource(R.drawable.tag_gift);
            } else if ("5".equals(type)) {
                imageTag.setVisibility(View.VISIBLE);
                imageTag.setBackgroundResource(R.drawable.tag_exchange);
            }
        }
        addView(childView);
    }

    private void addMore() {
        View childView = LayoutInflater.from(getContext()).inflate(R.layout.csdj_cart_body_recyclerview_item, this, false);
        RelativeLayout relImg = (RelativeLayout) childView.findViewById(R.id.rel_img);
        ImageView imageMore = (ImageView) childView.findViewById(R.id.image_more);
        relImg.setVisibility(View.GONE);
        imageMore.setVisibility(View.VISIBLE);
        imageMore.setImageResource(R.drawable.topbar_more);
        addView(childView, new LayoutParams(UiTools.dip2px(40), UiTools.dip2px(55)));
    }
}
