/*
 * Binds one grid cell of a store's product list to a SearchResultVO. The constructor looks up the
 * child views and installs the click listeners. handleview then fills the views and stores the
 * item those listeners read, so a non-null handleview must come before any click. Tapping the cell
 * opens the product detail screen through Router and logs a click. Tapping the add icon posts a
 * CartBean on the default EventBus and logs a click. setShowCart and setIndustry only take effect
 * on later binds and clicks.
 */
package main.storehome.view;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.imageloader.open.DJImageLoader;

import com.example.appmain.R;

import de.greenrobot.event.EventBus;

import jd.app.Router;
import jd.point.DataPointUtils;
import jd.ui.view.LiuFlowLayout;
import jd.utils.TagTools;

import main.csdj.model.storehome.MiaoshaInfo;
import main.csdj.model.storehome.SearchResultVO;
import main.storehome.utils.CartBean;

public class StoreGridGoodsItemViewHolder {
    private LinearLayout view_good_info;// 整个view
    private ImageView image_url;// 图片
    private TextView tv_goods_title;// 标题
    private TextView tv_goods_price;// 价格
    private ImageView iv_goods_add;// 加号图标+右下角
    private TextView iv_goods_img_disable;// 右上角状态
    private TextView tv_cart_num;// 数量
    private RelativeLayout view_goods_numgroup;// 数量控制view
    private ImageView iv_goods_single;// 空号图标
    private LiuFlowLayout view_goods_tag;
    private Context mContext;
    private String orgCode;
    private String storeId;
    private String industry;
    private SearchResultVO resultVO;
    /**
     * Read only in handleview, so it must be set before binding to choose between the quantity
     * group and the single icon.
     */
    private boolean showCart;

    public StoreGridGoodsItemViewHolder(Context context, View view,
                                        String orgCode, String storeId, String industry) {
        super();
        mContext = context;
        this.orgCode = orgCode;
        this.storeId = storeId;
        this.industry = industry;
        assignViews(view);
        initEvent();
    }

    private void assignViews(View view) {
        view_goods_numgroup = (RelativeLayout) view
                .findViewById(R.id.view_goods_numgroup);
        view_good_info = (LinearLayout) view.findViewById(R.id.view_good_info);

        image_url = (ImageView) view.findViewById(R.id.image_url);
        iv_goods_img_disable = (TextView) view
                .findViewById(R.id.iv_goods_img_disable);
        tv_goods_title = (TextView) view.findViewById(R.id.tv_goods_title);
        view_goods_tag = (LiuFlowLayout) view.findViewById(R.id.view_goods_tag);
        tv_goods_price = (TextView) view.findViewById(R.id.tv_goods_price);
        iv_goods_add = (ImageView) view.findViewById(R.id.iv_goods_add);
        tv_cart_num = (TextView) view.findViewById(R.id.tv_cart_num);
        iv_goods_single = (ImageView) view.findViewById(R.id.iv_goods_single);
    }

    /**
     * Both listeners read the resultVO field when clicked, so they act on the item most recently
     * passed to handleview.
     */
    public void initEvent() {
        view_good_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoProductDetail(resultVO.getSkuId());
                DataPointUtils.addClick(mContext, "storeinfo", "click_sku", "store_id",
                        storeId, "type", "skuid",
                        resultVO.getSkuId(), "0",
                        "industry", industry,
                        "userAction",
                        resultVO.getUserActionSku());
            }
        });

        iv_goods_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event carries the clicked view, org code, store id, sku and the current
                // in-cart count; its handling is left to EventBus subscribers.
                CartBean cart = new CartBean();
                cart.setView(v);
                cart.setOrgCode(orgCode);
                cart.setStoreId(storeId);
                cart.setSkuId(resultVO.getSkuId());
                cart.setIncartCount(resultVO.getIncartCount());
                EventBus.getDefault().post(cart);
                DataPointUtils.addClick(mContext, "storeinfo",
                        "click_add", "store_id", storeId,
                        "skuid", resultVO.getSkuId(), "type", "0", "industry",
                        industry,
                        "userAction",
                        resultVO.getUserActionSku());
            }
        });
    }

    public void handleview(SearchResultVO resultVO) {
        // A null item only hides the cell; the previously stored resultVO is kept.
        if (resultVO == null) {
            view_good_info.setVisibility(View.GONE);
        } else {
            view_good_info.setVisibility(View.VISIBLE);
            this.resultVO = resultVO;
            // 商品图
            DJImageLoader.getInstance().displayImage(resultVO.getImgUrl(), R.drawable.default_product, image_url);

            // The literal text "null" is treated the same as an empty name.
            if (!TextUtils.isEmpty(resultVO.getSkuName())
                    && !resultVO.getSkuName().equals("null")) {
                tv_goods_title.setText("" + resultVO.getSkuName());
            } else {
                tv_goods_title.setText("");
            }
            // Grey used for the text of items that are off-shelf or sold out.
            int color = 0xff999999;
            String stock = resultVO.getStockCount();
            // Off-shelf is checked first, so an off-shelf item with stock "0" shows 已下架; stock
            // counts as sold out only when it is exactly the string "0".
            if (!resultVO.isFixstatus()) {
                // 下架
                iv_goods_img_disable.setVisibility(View.VISIBLE);
                iv_goods_img_disable.setText("已下架");
                tv_goods_price.setTextColor(color);
                tv_goods_title.setTextColor(color);
            } else if ("0".equals(stock)) {
                // 售罄
                iv_goods_img_disable.setVisibility(View.VISIBLE);
                iv_goods_img_disable.setText("已抢光");
                tv_goods_price.setTextColor(color);
                tv_goods_title.setTextColor(color);
            } else {

                // 普通在售
                tv_goods_title.setTextColor(0xff666666);
                tv_goods_price.setTextColor(0xffff3434);
                iv_goods_img_disable.setVisibility(View.GONE);
            }
            // 设置价格
            String price = resultVO.getRealTimePrice();
            if (!TextUtils.isEmpty(price)) {
                if ("暂无报价".equals(price)) {
                    tv_goods_price.setText(price);
                } else {
                    tv_goods_price.setText(getSpan("￥" + price));
                }
            } else {
                // 没有实时价格时显示basicprice
                price = resultVO.getBasicPrice();
                if (!TextUtils.isEmpty(price)) {
                    if ("暂无报价".equals(price)) {
                        tv_goods_price.setText(price);
                    } else {
                        tv_goods_price.setText(getSpan("￥" + price));
                    }
                } else {
                    price = "暂无报价";
                    tv_goods_price.setText(price);
                }
            }

            // 设置加减
            float price_new = -1;
            // The raw price string decides the add controls: "12.5" parses, so the quantity group
            // shows; 暂无报价 throws, leaves -1, and shows the single icon instead.
            try {
                price_new = Float.parseFloat(price);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (price_new < 0) {
                iv_goods_single.setVisibility(View.VISIBLE);
                view_goods_numgroup.setVisibility(View.GONE);
            } else {
                view_goods_numgroup.setVisibility(View.VISIBLE);
            }
            if (resultVO.getTags() != null && !resultVO.getTags().isEmpty()) {
                // The flag passed is true under the same off-shelf or sold-out conditions that
                // grey the text.
                TagTools.setProductTag(view_goods_tag, resultVO.getTags(),
                        !resultVO.isFixstatus()
                                || "0".equals(resultVO.getStockCount()));
                view_goods_tag.setVisibility(View.VISIBLE);
            } else {
                view_goods_tag.setVisibility(View.GONE);
            }
            MiaoshaInfo miaoshaInfo = resultVO.getMiaoshaInfo();
            // Reached only when the price parsed. The quantity group stays only if showCart is
            // true, the item is not a flash sale and isShowCartButton is true; every other case
            // swaps it for the single icon.
            if (view_goods_numgroup.getVisibility() == View.VISIBLE) {
                if (showCart) {
                    if (miaoshaInfo != null && miaoshaInfo.isMiaosha()) {
                        iv_goods_single.setVisibility(View.VISIBLE);
                        view_goods_numgroup.setVisibility(View.GONE);
                    } else {

                        if (resultVO.isShowCartButton()) {
                            iv_goods_single.setVisibility(View.GONE);
                            view_goods_numgroup.setVisibility(View.VISIBLE);
                        } else {
                            iv_goods_single.setVisibility(View.VISIBLE);
                            view_goods_numgroup.setVisibility(View.GONE);
                        }
                    }
                } else {
                    iv_goods_single.setVisibility(View.VISIBLE);
                    view_goods_numgroup.setVisibility(View.GONE);
                }
            }
            // A count of 0, or an item not in the cart, hides the number while keeping its space
            // and uses the plain add icon; a positive count shows the number with the other icon.
            if (resultVO.isIncart()) {
                int num = resultVO.getIncartCount();
                if (num == 0) {
                    tv_cart_num.setVisibility(View.INVISIBLE);
                    iv_goods_add.setImageResource(R.drawable.storehome_icon_add);
                } else {
                    tv_cart_num.setVisibility(View.VISIBLE);
                    tv_cart_num.setText("" + num);
                    iv_goods_add.setImageResource(R.drawable.store_home_icon_add);
                }
            } else {
                iv_goods_add.setImageResource(R.drawable.storehome_icon_add);
                tv_cart_num.setVisibility(View.INVISIBLE);
            }
            // Stores the bound item on the add button so code holding only that view can reach the
            // item.
            iv_goods_add.setTag(resultVO);

            // Anchor products get a light highlight background, and all others get white.
            if (resultVO.getAnchorProduct()) {
                if (view_good_info != null) {
                    view_good_info.setBackgroundColor(COLOR_ANCHOR_PRODUCT);
                }
            } else {
                if (view_good_info != null) {
                    view_good_info.setBackgroundColor(COLOR_NORMOR_PRODUCT);
                }
            }
        }
    }

    private static final int COLOR_ANCHOR_PRODUCT = 0xfffffaeb;
    private static final int COLOR_NORMOR_PRODUCT = 0xffffffff;


    /**
     * @param showCart the showCart to set
     */
    public void setShowCart(boolean showCart) {
        this.showCart = showCart;
    }

    /**
     * @param industry the industry to set
     */
    public void setIndustry(String industry) {
        this.industry = industry;
    }

    /**
     * Only the first character, the ￥ sign, is shrunk to 60%; for "￥9.90" the digits stay full
     * size.
     */
    private SpannableString getSpan(String str) {
        SpannableString ss = new SpannableString(str);
        RelativeSizeSpan rss = new RelativeSizeSpan(0.6f);
        ss.setSpan(rss, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * The org code is passed under the key "venderId", and the target screen is opened by its
     * class name through Router.
     */
    private void gotoProductDetail(String skuId) {
        Bundle bundle = new Bundle();
        bundle.putCharSequence("storeId", storeId);
        bundle.putCharSequence("skuId", skuId);
        bundle.putCharSequence("venderId", orgCode);
        Router.getInstance().open("main.csdj.activity.CommodityActivity",
                mContext, bundle);
    }
}
