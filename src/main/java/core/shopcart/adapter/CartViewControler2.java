/*
 * Binds one store entry of the shopping cart list into a recycled row: an optional location
 * header, the store name, a product strip with an optional total count, and click handling that
 * opens the store page and records click data points. The constructor looks up the views from the
 * holder and registers this object as the click listener on the two clickable containers.
 * handleView must run on each bind, because it stores the entry in mCartItem, which drawChild,
 * drawChildView and onClick all read. The header depends on the row position and on the isCurrent
 * flags of this entry and the one before it.
 */
package core.shopcart.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.app.BaseApplication;
import base.utils.UiTools;

import com.weltetia.pdj.core.R;

import core.shopcart.data.result.CartGroupResult2;
import core.shopcart.data.result.CartShopResult2;
import core.shopcart.view.ProductListView;

import java.util.List;

import jd.MyInfoHelper;
import jd.adapter.UniversalViewHolder2;
import jd.app.JDDJImageLoader;
import jd.point.DataPointUtils;
import jd.utils.PriceTools;
import jd.utils.StoreHomeHelper;

/**
 * 购物车列表子店铺商品View的事件处理
 */

public class CartViewControler2 implements View.OnClickListener {

    private UniversalViewHolder2 holder;
    private Context context;
    /**
     * Set by handleView and read later by the draw helpers and by onClick, so a click before the
     * first bind would find it null.
     */
    private CartShopResult2 mCartItem;
    private TextView tvCurrentAddress;
    private ProductListView productListView;
    private RelativeLayout csdj_cart_body2_top;
    private TextView csdj_cart_body2_name;
    private TextView txt_order_num;
    private LinearLayout addressItemView;
    private LinearLayout linear_sub;
    private LinearLayout linear_empty;
    private LinearLayout linear_view_sub;
    private LinearLayout linear_inner_bg;
    private LinearLayout linear_out_bg;
    /**
     * Appended after the POI text, and its length marks where the smaller text span starts.
     */
    private static final String CURRENT_ADDRESS = "(当前位置)";
    /**
     * Guards onClick, and nothing in this class changes it from true.
     */
    private boolean isClickEnable = true;

    /**
     * initViewById has to run before initEvent, because initEvent registers listeners on views
     * that initViewById assigns.
     */
    public CartViewControler2(Context context, UniversalViewHolder2 holder) {
        this.holder = holder;
        this.context = context;
        initViewById();
        initEvent();
    }

    private void initViewById() {
        productListView = (ProductListView) holder.getViewById(R.id.product_list_view);
        linear_view_sub = (LinearLayout) holder.getViewById(R.id.linear_view_sub);
        linear_empty = (LinearLayout) holder.getViewById(R.id.linear_empty);
        addressItemView = (LinearLayout) holder.getViewById(R.id.top_address_view);
        csdj_cart_body2_top = (RelativeLayout) holder.getViewById(R.id.csdj_cart_body2_top);
        csdj_cart_body2_name = (TextView) holder.getViewById(R.id.csdj_cart_body2_name);
        tvCurrentAddress = (TextView) holder.getViewById(R.id.tv_current_address);
        txt_order_num = (TextView) holder.getViewById(R.id.txt_order_num);
    }

    private void initEvent() {
        linear_view_sub.setOnClickListener(this);
        linear_empty.setOnClickListener(this);
    }


    /**
     * Picks the header from the neighbours' isCurrent flags. For the list [current, current,
     * other, other], pos 0 shows the POI header, pos 1 hides it, pos 2 shows "其它位置" because the
     * previous entry is current and this one is not, and pos 3 hides it. So a header appears at
     * the top and once at the boundary.
     */
    public void handleView(List<CartShopResult2> shopCartList, CartShopResult2 shopCartItem, int pos) {
        mCartItem = shopCartItem;
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.icon_shopcar_location);
        // Bounds are set by hand because setCompoundDrawables draws a drawable at its bounds and
        // does not use its intrinsic size.
        drawable.setBounds(0, 0, UiTools.dip2px(10f), UiTools.dip2px(12f));
        tvCurrentAddress.setCompoundDrawables(drawable, null, null, null);
        tvCurrentAddress.setCompoundDrawablePadding(UiTools.dip2px(5f));
        // Only position 0 can show the POI header or the empty placeholder. Other positions always
        // show the store body.
        if (pos == 0) {
            if (!TextUtils.isEmpty(MyInfoHelper.getMyInfoShippingAddress().getPoi())) {
                addressItemView.setVisibility(View.VISIBLE);
                SpannableStringBuilder ssb = new SpannableStringBuilder(MyInfoHelper.getMyInfoShippingAddress().getPoi());
                ssb.append(CURRENT_ADDRESS);
                // The span covers only the suffix, at 11dip because the flag true means dip units.
                // For example, a 6-character POI plus the 6-character suffix gives a 12-character
                // string, so the span runs from 6 to 12 and the POI keeps the view's default size.
                ssb.setSpan(new AbsoluteSizeSpan(11, true), ssb.length() - CURRENT_ADDRESS.length(), ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvCurrentAddress.setText(ssb);
                addressItemView.setBackgroundResource(R.drawable.shape_cart_adress_item_bg);
            } else {
                // The header is hidden entirely rather than shown with an empty POI.
                addressItemView.setVisibility(View.GONE);
            }
            // An isNUll entry shows the placeholder instead of the store body, and drawChild is
            // skipped, so the name and strip are not rebound for it.
            if (shopCartItem.isNUll()) {
                linear_view_sub.setVisibility(View.GONE);
                linear_empty.setVisibility(View.VISIBLE);
            } else {
                linear_view_sub.setVisibility(View.VISIBLE);
                linear_empty.setVisibility(View.GONE);
                drawChild();
            }
        } else {
            linear_view_sub.setVisibility(View.VISIBLE);
            linear_empty.setVisibility(View.GONE);
            // Reading pos - 1 relies on pos being at least 1 here, and on shopCartList holding the
            // entries handleView was given positions for.
            boolean preCurrent = shopCartList.get(pos - 1).isCurrent();
            if (preCurrent) {
                boolean curCurrent = shopCartList.get(pos).isCurrent();
                if (curCurrent) {
                    addressItemView.setVisibility(View.GONE);
                    drawChild();
                } else {
                    addressItemView.setVisibility(View.VISIBLE);
                    // A different background marks the "other location" header apart from the
                    // current-address one.
                    addressItemView.setBackgroundResource(R.drawable.shape_cart_other_adress_item_bg);
                    tvCurrentAddress.setText(" 其它位置 ");
                    drawChild();
                }
            } else {
                addressItemView.setVisibility(View.GONE);
                drawChild();
            }
        }

    }

    private void drawChild() {
        // The name is cleared, not just hidden, so a recycled row does not keep the previous
        // store's text.
        if (!TextUtils.isEmpty(mCartItem.getStoreName())) {
            csdj_cart_body2_top.setVisibility(View.VISIBLE);
            csdj_cart_body2_name.setText(mCartItem.getStoreName());
        } else {
            csdj_cart_body2_top.setVisibility(View.GONE);
            csdj_cart_body2_name.setText("");
        }
        // A null or empty item list hides both the count label and the strip, without calling
        // setData.
        if (mCartItem.getItemList() == null || mCartItem.getItemList().isEmpty()) {
            txt_order_num.setVisibility(View.GONE);
            productListView.setVisibility(View.GONE);
        } else {
            // The value is the display density scale factor, not dpi. Below 2 the threshold is 4
            // items, otherwise 5. For example, a density of 1.5 gives 4 and a density of 3.0 gives
            // 5.
            float densityDpi = BaseApplication.getBaseContext().getResources().getDisplayMetrics().density;
            int count;
            if (densityDpi < 2) {
                count = 4;
            } else {
                count = 5;
            }
            drawChildView(count);
        }
    }

    /**
     * The threshold only decides whether the total label appears, because setData receives the
     * whole entry in both branches.
     */
    private void drawChildView(int count) {
        int itemSize = mCartItem.getItemList().size();
        if (itemSize <= count) {
            txt_order_num.setVisibility(View.GONE);
            productListView.setData(mCartItem);
        } else {
            txt_order_num.setVisibility(View.VISIBLE);
            txt_order_num.setText("共" + mCartItem.getTotalNum() + "件");
            productListView.setData(mCartItem);
        }
        // The strip is made visible again because an earlier bind of this recycled row may have
        // hidden it in drawChild.
        productListView.setVisibility(View.VISIBLE);
    }



    private void drawMoreGoods() {
        View childView = LayoutInflater.from(context).inflate(R.layout.csdj_cart_body_recyclerview_item, null);
        RelativeLayout rel_img = (RelativeLayout) childView.findViewById(R.id.rel_img);
        ImageView image_more = (ImageView) childView.findViewById(R.id.image_more);

        rel_img.setVisibility(View.GONE);
        image_more.setVisibility(View.VISIBLE);
        image_more.setImageResource(R.drawable.topbar_more);
        linear_sub.addView(childView, UiTools.dip2px(40), UiTools.dip2px(55));
    }

    private void drawChildGoods(int count) {
        for (int i = 0; i < count; i++) {
            View childView = LayoutInflater.from(context).inflate(R.layout.csdj_cart_body_recyclerview_item, null);
            ImageView csdj_cart_body2_recycleritem_icon = (ImageView) childView.findViewById(R.id.csdj_cart_body2_recycleritem_icon);
            RelativeLayout rel_img = (RelativeLayout) childView.findViewById(R.id.rel_img);
            TextView csdj_cart_body2_recycleritem_price = (TextView) childView.findViewById(R.id.csdj_cart_body2_recycleritem_price);
            TextView tv_cart_recycleritem_num = (TextView) childView.findViewById(R.id.tv_cart_recycleritem_num);
            TextView txt_no = (TextView) childView.findViewById(R.id.txt_no);
            ImageView image_tag = (ImageView) childView.findViewById(R.id.image_tag);
            ImageView image_more = (ImageView) childView.findViewById(R.id.image_more);

            rel_img.setVisibility(View.VISIBLE);
            image_more.setVisibility(View.GONE);
            CartGroupResult2 skuItem = mCartItem.getItemList().get(i);
            //加载图片
            JDDJImageLoader.getInstance().displayImage(skuItem.getImageUrl(), csdj_cart_body2_recycleritem_icon, 6);
            //设置数量或下架状态！只有上架商品才显示数量
            if (String.valueOf(skuItem.getSkuState()).equals("1")) {
                txt_no.setVisibility(View.GONE);
                if (skuItem.getCartNum() > 1) {
                    tv_cart_recycleritem_num.setVisibility(View.VISIBLE);
                    tv_cart_recycleritem_num.setBackgroundResource(R.drawable.settlement_badge_view_redbg);
                    tv_cart_recycleritem_num.setText(String.valueOf(skuItem.getCartNum()));
                } else {
                    tv_cart_recycleritem_num.setVisibility(View.GONE);
                }
                csdj_cart_body2_recycleritem_price.setText("￥" + PriceTools.getDeleteZeo(skuItem.getPrice()));
            } else if (String.valueOf(skuItem.getSkuState()).equals("2") || String.valueOf(skuItem.getSkuState()).equals("0")) {
                txt_no.setVisibility(View.VISIBLE);
                txt_no.setText(skuItem.getSkuStateName());
                tv_cart_recycleritem_num.setVisibility(View.GONE);
                csdj_cart_body2_recycleritem_price.setText("￥" + PriceTools.getDeleteZeo(skuItem.getPrice()));
            }
            if (skuItem.getTags() == null || skuItem.getTags().isEmpty()) {
                image_tag.setVisibility(View.GONE);
            } else {
                image_tag.setVisibility(View.VISIBLE);
                if (skuItem.getTags().get(0).getType().equals("6")) {
                    //礼品
                    image_tag.setBackgroundResource(R.drawable.tag_gift);
                } else if (skuItem.getTags().get(0).getType().equals("5")) {
                    //兑换
                    image_tag.setBackgroundResource(R.drawable.tag_exchange);
                } else {
                    image_tag.setVisibility(View.GONE);
                }
            }
            linear_sub.addView(childView);
        }
    }

    @Override
    public void onClick(final View v) {
        if (isClickEnable) {
            int i = v.getId();
            v.setEnabled(false);
            v.postDelayed(new Runnable() {
                @Override
                public void run() {
                    v.setEnabled(true);
                }
            }, 200);

            // The store container navigates. isShow picks the global home, which gets extra fields
            // and a pageId parsed with Long.parseLong (a non-numeric pageId throws
            // NumberFormatException there). Otherwise it opens the normal store home.
            if (i == R.id.linear_view_sub) {
                if (mCartItem.isShow()) {
                    StoreHomeHelper.gotoGlbHome(context, mCartItem.getStoreId(), mCartItem.getOrgCode(),
                            mCartItem.getTopImg(), mCartItem.getStoreName(), Long.parseLong(mCartItem.getPageId()), 1);
                } else {
                    StoreHomeHelper.gotoStoreHome(context, mCartItem.getStoreId(), mCartItem.getOrgCode(), 1);
                }
                // The click is recorded with cartloc "true" only for entries at the current
                // location, and only after navigation has started.
                if (mCartItem != null && mCartItem.isCurrent()) {
                    DataPointUtils.addClick(context, "shopcar", "click_store", "storeid", mCartItem.getStoreId(), "cartloc", "true");
                }
            } else if (i == R.id.linear_empty) {
                DataPointUtils.addClick(context, "shopcar", "click_store", "storeid", mCartItem.getStoreId(), "cartloc", "false");
            }

        }
    }


}
