/*
 * Shows one frequently bought product as a small card inside a view the caller supplies: image,
 * name, price, at most one tag, a struck-through original price and an add-to-cart button. The
 * constructor finds the child views and attaches the click listeners once. After that, handleview
 * is called with an item and stores it, so both click handlers act on whichever item was bound
 * last. A tap on the card opens product detail and logs a click. A tap on the add button goes
 * through MyInfoAddToCartUtil, and its add callback hands the SKU and in-cart count to the
 * listener from setParams, so setParams and setShowCart belong before any click or bind.
 */
package main.storehome.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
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

import com.example.appmain.R;

import core.shopcart.utils.CartAnimationListener;
import core.shopcart.view.MiniCartViewHolder;

import java.util.ArrayList;
import java.util.List;

import main.csdj.model.storehome.MiaoshaInfo;
import jd.MyInfoAddToCartUtil;
import jd.MyInfoUtil;
import jd.SearchResultVo;
import main.csdj.model.pruductInfoNew.Tag;
import jd.app.JDDJImageLoader;
import jd.app.Router;
import jd.point.DataPointUtils;
import jd.ui.view.LiuFlowLayout;
import jd.ui.view.TextStyleView;
import jd.utils.StoreHomeHelper;
import jd.utils.TagTools;

public class StoreHeaderBuyGoodsItemViewHolder {

    private ImageView goodsview;
    private TextView disableView;
    private TextView goodsname;
    private LiuFlowLayout viewTags;
    private ImageView cartAdd;
    private TextStyleView oldprice;
    private TextView tvPrice;
    //判断标签栏是否显示
    private LinearLayout lin_buy_goods_tag;


    private String storeId;
    private String orgCode;
    private SearchResultVo resultVO;


    private Context mContext;


    /**
     * Defaults to false, which leaves the add button hidden unless setShowCart(true) is called
     * before handleview.
     */
    private boolean showCart = false;

    private MiniCartViewHolder cartViewHolder;

    // 是否需要折线横线
    private boolean iscompare = false;

    /**
     * Stays null until setParams is called, and the add-to-cart success callback calls it
     * directly.
     */
    private CartAnimationListener animationListener;
    private String industry;
    private RelativeLayout view_good_info;

    /**
     * initView must run before initEvent, because the listeners are attached to the views that
     * initView looks up.
     */
    public StoreHeaderBuyGoodsItemViewHolder(Context context, View view, String orgCode, String storeId, String industry) {
        mContext = context;
        this.orgCode = orgCode;
        this.storeId = storeId;
        this.industry = industry;
        initView(view);
        initEvent();
    }

    public void initView(View view) {
        view_good_info =  (RelativeLayout) view.findViewById(R.id.view_buy_good_info);
        goodsview = (ImageView) view.findViewById(R.id.buy_goods_img);
        disableView = (TextView) view.findViewById(R.id.disableimg);
        goodsname = (TextView) view.findViewById(R.id.buy_goods_title);
        lin_buy_goods_tag = (LinearLayout) view.findViewById(R.id.lin_buy_goods_tag);
        viewTags = (LiuFlowLayout) view.findViewById(R.id.buy_goods_tag);
        oldprice = (TextStyleView) view.findViewById(R.id.buyoldprice);
        tvPrice = (TextView) view.findViewById(R.id.buy_goods_price);
        cartAdd = (ImageView) view.findViewById(R.id.buy_goods_add);
    }

    public void initEvent() {
        // resultVO is only set when handleview gets a non-null item, and this handler reads it on
        // every tap.
        view_good_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StoreHomeHelper.gotoProductDetail(mContext, storeId, orgCode,
                        resultVO.getSkuId(), goodsview, resultVO.getSkuName(), resultVO.getBasicPrice(), resultVO.getRealTimePrice(), "");

                //商详点击打点
                DataPointUtils.addClick(mContext, "storeinfo", "click_sku", "store_id", storeId, "type", "0", "skuid", resultVO.getSkuId(),
                        "industry", industry, "userAction", resultVO.getUserActionSku());
            }
        });

        cartAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mContext is cast to Activity here, so the holder must be built with an Activity
                // context for the add button to work.
                MyInfoAddToCartUtil.requestAddToCart((Activity) mContext,
                        new MyInfoUtil.IAddToCartCallBackListener() {
                            @Override
                            public void add() {
                                // Passes the in-cart count currently stored on the bound item,
                                // which the header holder can change through handleoftenbuynum.
                                animationListener.doAnimation(cartAdd, orgCode, storeId, resultVO.getSkuId(), resultVO.getIncartCount());
                            }

                            @Override
                            public void doNotAdd() {
                                MyInfoUtil.goHome((Activity) mContext);
                            }
                        });

                //打点
                DataPointUtils.addClick(mContext, null, "click_add", "storeid", storeId, "skuid", resultVO.getSkuId()
                        , "type", "0", "industry", industry, "userAction", resultVO.getUserActionSku(), "isoften", "true");

            }
        });
    }



    /**
     * A null item only hides the card, so resultVO and all texts keep whatever the previous bind
     * set.
     */
    public void handleview(SearchResultVo item) {
        if (item == null)
            view_good_info.setVisibility(View.GONE);
        else {
            view_good_info.setVisibility(View.VISIBLE);
            this.resultVO = item;
            JDDJImageLoader.getInstance().displayImage(
                    item.getImgUrl(),
                    R.drawable.default_product, goodsview);
            // Grey ARGB colour, used for the name and price of items that cannot be bought.
            int defaultColor = 0xff999999;
            // 是否已下架
            String stockStatus = item.getStockCount();
            // The isFixstatus check wins over stock, so an item failing it that also has stock "0"
            // shows the first label. Stock is compared as the exact string "0", so a value such as
            // null or "00" takes the normal in-stock branch.
            if (!item.isFixstatus()) {
                disableView.setVisibility(View.VISIBLE);
                disableView.setText("\u5df2\u4e0b\u67b6");
                tvPrice.setTextColor(defaultColor);
                goodsname.setTextColor(defaultColor);
                cartAdd.setVisibility(View.INVISIBLE);
            }
            // 库存量为0，售完
            else if ("0".equals(stockStatus)) {
                disableView.setVisibility(View.VISIBLE);
                disableView.setText("\u5df2\u62a2\u5149");
                tvPrice.setTextColor(defaultColor);
                goodsname.setTextColor(defaultColor);
                cartAdd.setVisibility(View.INVISIBLE);
            } else {
                goodsname.setTextColor(Color.parseColor("#333333"));
                tvPrice.setTextColor(0xffff3434);
                disableView.setVisibility(View.GONE);
                cartAdd.setVisibility(View.VISIBLE);
            }
            goodsname.setText("" + item.getSkuName());
            // The price source falls back in order: real-time price, then basic price, then the
            // fixed placeholder text. For example, a real-time price of "" and a basic price of
            // "12.5" shows ¥12.5 and leaves iscompare untouched.
            String strRealPrice = item.getRealTimePrice();
            if (!TextUtils.isEmpty(strRealPrice)) {
                if ("\u6682\u65e0\u62a5\u4ef7".equals(strRealPrice))
                    tvPrice.setText(strRealPrice);
                else {
                    tvPrice.setText(getSpan("￥" + strRealPrice));
                    // iscompare is only ever set to true in this class, so after one item with a
                    // real-time price it stays true for every later bind of this holder.
                    iscompare = true;
                }
            } else {
                strRealPrice = item.getBasicPrice();
                if (!TextUtils.isEmpty(strRealPrice)) {
                    if ("\u6682\u65e0\u62a5\u4ef7".equals(strRealPrice))
                        tvPrice.setText(strRealPrice);
                    else
                        tvPrice.setText(getSpan("￥" + strRealPrice));
                } else {
                    strRealPrice = "\u6682\u65e0\u62a5\u4ef7";
                    tvPrice.setText(strRealPrice);
                }
            }

            // The -1 default survives when parsing fails, for example on the placeholder text, and
            // that hides the button. A price like "12.5" parses to 12.5 and leaves the button as
            // it was.
            float realprice = -1;
            try {
                realprice = Float.parseFloat(strRealPrice);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (realprice < 0) {
                cartAdd.setVisibility(View.GONE);
            }

            // Only the first tag is shown. The boolean passed on is true for an item that fails
            // isFixstatus or has stock "0", the same condition used above for the greyed look.
            if (item.getTags() != null && !item.getTags().isEmpty()) {
                lin_buy_goods_tag.setVisibility(View.VISIBLE);
                List<Tag> taglist = new ArrayList<Tag>();
                taglist.add(item.getTags().get(0));
                TagTools.setProductTag(viewTags, taglist,
                        !item.isFixstatus() || "0".equals(item.getStockCount()) );
                viewTags.setVisibility(View.VISIBLE);

                // The basic price is always written with a delete line, but it is only made
                // visible when the real-time price is a real value, iscompare is true and basic is
                // greater than real. For example, basic "20" and real "15.9" show it, while "15"
                // and "15" hide it. A basic price that does not parse lands in the catch and hides
                // it.
                oldprice.setText(getSpan("￥" + item.getBasicPrice()));
                oldprice.setHasDeleteLine(true);
                try {
                    if (item.getRealTimePrice() != null
                            && !TextUtils.isEmpty(item.getRealTimePrice())
                            && !"\u6682\u65e0\u62a5\u4ef7".equals(item
                            .getRealTimePrice())) {
                        if (iscompare) {
                            Double basic = Double.valueOf(item.getBasicPrice());
                            Double real = Double.valueOf(item
                                    .getRealTimePrice());
                            if (basic > real) {
                                oldprice.setVisibility(View.VISIBLE);
                            } else {
                                oldprice.setVisibility(View.GONE);
                            }
                        } else {
                            oldprice.setVisibility(View.GONE);
                        }
                    } else {
                        oldprice.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    oldprice.setVisibility(View.GONE);
                }

            } else {
                lin_buy_goods_tag.setVisibility(View.GONE);
            }

            /**
             * 秒杀相关
             */
            MiaoshaInfo miaoshaInfo = item.getMiaoshaInfo();
            // Every branch here sets the button's visibility, so this block decides the final
            // state and replaces what the status and price checks above set. With showCart false,
            // or a seckill item, the button is always gone; otherwise the item's own
            // isShowCartButton flag decides.
            if (showCart) {
                if (miaoshaInfo != null && miaoshaInfo.isMiaosha()) {
                    cartAdd.setVisibility(View.GONE);
                } else {
                    if (item.isShowCartButton()) {
                        cartAdd.setVisibility(View.VISIBLE);
                    } else {
                        cartAdd.setVisibility(View.GONE);
                    }
                }
            } else {
                cartAdd.setVisibility(View.GONE);
            }
            // The bound item is also stored as the button's tag.
            cartAdd.setTag(item);
        }
    }

    public void setParams(CartAnimationListener animationListener) {
        this.animationListener = animationListener;
    }

    public void setCartViewHolder(MiniCartViewHolder cartViewHolder) {
        this.cartViewHolder = cartViewHolder;
    }

    public void setShowCart(boolean showCart) {
        this.showCart = showCart;
    }

    public void setIndustry(String industry) {
        this.industry = industry;}

    /**
     * Shrinks only the first character, the currency sign, to 60% size. For "￥9.9", the ￥ is drawn
     * smaller and 9.9 stays at full size.
     */
    private SpannableString getSpan(String price) {
        SpannableString spPrice = new SpannableString(price);
        RelativeSizeSpan ssbPrice = new RelativeSizeSpan(0.60f);
        spPrice.setSpan(ssbPrice, 0, 1,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spPrice;
    }

    /**
     * Sends the same product fields as a Bundle and opens the detail screen by class-name string
     * through Router, not with an explicit Intent.
     */
    private void gotoProductDetail(String skuId) {
        Bundle bundle = new Bundle();
        bundle.putCharSequence("storeId", storeId);
        bundle.putCharSequence("skuId", skuId);
        bundle.putCharSequence("venderId", orgCode);
        bundle.putCharSequence("imgUrl", resultVO.getImgUrl());
        bundle.putCharSequence("skuName", resultVO.getSkuName());
        bundle.putCharSequence("basicPrice", resultVO.getBasicPrice());
        bundle.putCharSequence("realTimePrice", resultVO.getRealTimePrice());
        Router.getInstance().open("main.csdj.activity.CommodityActivity", mContext, bundle);
    }

}
