/*
 * Binds one store-home product row. handleview takes a SearchResultVO and sets the visibility,
 * colors and text of the image, sales line, rating, stock warning, price, struck-out original
 * price, tags, gift text and cart stepper. The click handlers are wired once in the constructor
 * and read whatever resultVO was bound last, so handleview must bind a non-null item before any
 * tap. The add button goes through MyInfoAddToCartUtil and then the animation listener, and the
 * decrease button goes to the MiniCartViewHolder. setParams and setCartViewHolder must therefore
 * be called before the cart buttons are used, and setShowCart before handleview.
 */
package main.storehome.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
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

import jd.MyInfoAddToCartUtil;
import jd.MyInfoUtil;
import jd.app.JDDJImageLoader;
import jd.point.DataPointUtils;
import jd.ui.view.LiuFlowLayout;
import jd.ui.view.TextStyleView;
import jd.utils.StoreHomeHelper;
import jd.utils.TagTools;

import main.csdj.model.storehome.MiaoshaInfo;
import main.csdj.model.storehome.SearchResultVO;

public class StoreHomeGoodsItemViewHolder {
    protected Context mContext;
    private RelativeLayout view_good_info;
    private ImageView goodsview;
    private TextView disableView;
    private TextView stocktip;
    private TextView goodsname;
    private LinearLayout saleinfos;
    private TextView salenum;
    private View linesale;
    private TextView praisenum;
    private LiuFlowLayout viewTags;
    private TextStyleView oldprice;
    private TextView tvPrice;
    private LinearLayout pricegroup;
    private ImageView noCartBtn;
    private ImageView cartDecrease;
    private ImageView cartAdd;
    private TextView cartNum;

    /**
     * Light tint used as the row background for anchor products; normal rows and placeholder rows
     * get opaque white from the next constant.
     */
    private static final int COLOR_ANCHOR_PRODUCT = 0xFFFFFAEB;
    private static final int COLOR_NORMOR_PRODUCT = 0xFFFFFFFF;

    /**
     * Text the server may send in place of a number; it is shown without the currency sign and,
     * since it cannot be parsed, it hides the cart stepper.
     */
    private static final String PRICE_NOABLE = "暂无报价";

    private String orgCode;
    protected String storeId;
    /**
     * Defaults to false, so unless setShowCart(true) is called before binding, priced rows show
     * noCartBtn instead of the stepper.
     */
    private boolean showCart = false;
    /**
     * Set to true in handleview when a numeric real-time price is shown; nothing in this class
     * sets it back to false, so it stays true on later bindings of this holder.
     */
    private boolean iscompare = false;
    private TextView buytopresentdesc;
    private LinearLayout lin_goodsinfo;
    private LinearLayout lin_locationinfo;
    private CartAnimationListener animationListener;
    private MiniCartViewHolder cartViewHolder;
    /**
     * Item most recently bound by handleview; the click handlers and the tracking methods read it
     * at click time.
     */
    protected SearchResultVO resultVO;
    private String industry;

    /**
     * initView must run before initEvent, because the listeners are attached to the views that
     * initView looks up.
     */
    public StoreHomeGoodsItemViewHolder(Context context, View contentView, String orgcode, String storeid, String industry) {
        mContext = context;
        orgCode = orgcode;
        storeId = storeid;
        this.industry = industry;
        initView(contentView);
        initEvent();
    }


    /**
     * Each cast must match the widget type in the layout, and every id must exist in contentView,
     * or later calls on the field fail.
     */
    public void initView(View contentView) {
        view_good_info = (RelativeLayout) contentView.findViewById(R.id.view_good_info);
        goodsview = (ImageView) contentView.findViewById(R.id.iv_goods_img);
        disableView = (TextView) contentView.findViewById(R.id.iv_goods_img_disable);
        stocktip = (TextView) contentView.findViewById(R.id.stocknum);
        goodsname = (TextView) contentView.findViewById(R.id.tv_goods_title);
        saleinfos = (LinearLayout) contentView.findViewById(R.id.lin_goods_sale);
        salenum = (TextView) contentView.findViewById(R.id.month_sale_num);
        linesale = contentView.findViewById(R.id.line_sale);
        praisenum = (TextView) contentView.findViewById(R.id.praise_num);
        viewTags = (LiuFlowLayout) contentView.findViewById(R.id.view_goods_tag);
        oldprice = (TextStyleView) contentView.findViewById(R.id.oldprice);
        buytopresentdesc = (TextView) contentView.findViewById(R.id.buytopresentdesc);
        tvPrice = (TextView) contentView.findViewById(R.id.tv_goods_price);
        pricegroup = (LinearLayout) contentView.findViewById(R.id.view_goods_numgroup);
        noCartBtn = (ImageView) contentView.findViewById(R.id.iv_goods_single);
        cartDecrease = (ImageView) contentView.findViewById(R.id.iv_goods_decrease);
        cartAdd = (ImageView) contentView.findViewById(R.id.iv_goods_add);
        cartNum = (TextView) contentView.findViewById(R.id.tv_goods_num);
        lin_goodsinfo = (LinearLayout) contentView.findViewById(R.id.lin_goodsinfos);
        lin_locationinfo = (LinearLayout) contentView.findViewById(R.id.lin_location_goods);
    }

    /**
     * Listeners are installed once per holder and read resultVO when clicked, so they follow the
     * item after a rebind without being re-registered.
     */
    public void initEvent() {
        //点击商品跳转到详情页面
        view_good_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the image view together with the SKU id, name and both prices, with an
                // empty string as the final argument.
                StoreHomeHelper.gotoProductDetail(mContext, storeId, orgCode, resultVO.getSkuId(), goodsview, resultVO.getSkuName(), resultVO.getBasicPrice(), resultVO.getRealTimePrice(), "");
                maiDianForDetail();


            }
        });

        //为购物车数量的增加与减少添加事件
        cartAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mContext is cast to Activity, so the holder must be built with an Activity
                // context or this tap throws ClassCastException.
                MyInfoAddToCartUtil.requestAddToCart((Activity) mContext, new MyInfoUtil.IAddToCartCallBackListener() {
                    @Override
                    public void add() {
                        // Passes the tapped view and the current in-cart count; this holder does
                        // not change the count itself.
                        animationListener.doAnimation(v, orgCode, storeId, resultVO.getSkuId(), resultVO.getIncartCount());
                    }

                    @Override
                    public void doNotAdd() {
                        MyInfoUtil.goHome((Activity) mContext);
                    }
                });

               // Recorded on every tap outside the callback, whichever of add() or doNotAdd() is
               // later called.
               maiDianForAdd();
            }
        });


        cartDecrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Example: a count of 2 gives 1 > 0 and decreases the count; a count of 1 (or 0)
                // fails the test and deletes the SKU from the cart.
                if (resultVO.getIncartCount() - 1 > 0) {
                    cartViewHolder.decreaseShopCart(orgCode, storeId, resultVO.getSkuId(), resultVO.getIncartCount());
                }
                //在购物车中将这个商品移除掉
                else {
                    cartViewHolder.deleteShopCart(orgCode, storeId, resultVO.getSkuId());
                }
                maiDianForDes();

            }
        });

    }


    /**
     * Null hides the whole row and keeps the previous resultVO and widget state. Otherwise each
     * widget's visibility is set explicitly, because the holder is reused for different items.
     */
    public void handleview(SearchResultVO resultVO) {

        if (resultVO == null) {
            view_good_info.setVisibility(View.GONE);

        } else {

            view_good_info.setVisibility(View.VISIBLE);
            this.resultVO = resultVO;
            //如果这个商品是默认的类型
            if ("defaultimg".equals(resultVO.getImgUrl())) {

                view_good_info.setClickable(false);
                lin_locationinfo.setVisibility(View.VISIBLE);
                lin_goodsinfo.setVisibility(View.GONE);
                goodsview.setImageResource(R.drawable.default_product);
                view_good_info.setBackgroundColor(COLOR_NORMOR_PRODUCT);
            } else {

                view_good_info.setClickable(true);
                lin_goodsinfo.setVisibility(View.VISIBLE);
                lin_locationinfo.setVisibility(View.GONE);

                JDDJImageLoader.getInstance().displayImage(resultVO.getImgUrl(), R.drawable.default_product, goodsview);

                int defaultColor = 0xFF999999;
                String stockStatus = resultVO.getStockCount();

                // The separator starts visible and is hidden if either sales or rating is missing,
                // so it only shows when both exist; saleinfos ends up visible in both branches.
                linesale.setVisibility(View.VISIBLE);
                saleinfos.setVisibility(View.GONE);

                //月销售量
                if (resultVO.getMonthSales() != null && !TextUtils.isEmpty(resultVO.getMonthSales())) {
                    salenum.setVisibility(View.VISIBLE);
                    saleinfos.setVisibility(View.VISIBLE);
                    salenum.setText("月售" + resultVO.getMonthSales() + "件");

                } else {
                    salenum.setVisibility(View.GONE);
                    saleinfos.setVisibility(View.VISIBLE);
                    linesale.setVisibility(View.GONE);

                }

                //好评率
                if (resultVO.getHighOpinion() != null && !TextUtils.isEmpty(resultVO.getHighOpinion())) {
                    praisenum.setVisibility(View.VISIBLE);
                    praisenum.setText(resultVO.getHighOpinion());

                } else {
                    praisenum.setVisibility(View.GONE);
                    linesale.setVisibility(View.GONE);
                }


                // The off-shelf check comes first, so an item that is both off-shelf and at stock
                // "0" shows the off-shelf label. INVISIBLE keeps the stepper's space, and the cart
                // logic below acts only on VISIBLE.
                if (!resultVO.isFixstatus()) {

                    disableView.setVisibility(View.VISIBLE);
                    disableView.setText("已下架");
                    tvPrice.setTextColor(defaultColor);
                    goodsname.setTextColor(defaultColor);
                    pricegroup.setVisibility(View.INVISIBLE);//商品已下架

                } else if ("0".equals(stockStatus)) {

                    disableView.setVisibility(View.VISIBLE);
                    disableView.setText("已抢光");
                    tvPrice.setTextColor(defaultColor);
                    goodsname.setTextColor(defaultColor);
                    pricegroup.setVisibility(View.INVISIBLE);//商品已抢光

                } else {
                    goodsname.setTextColor(Color.parseColor("#333333"));
                    tvPrice.setTextColor(0xFFFF3434);
                    disableView.setVisibility(View.GONE);
                    pricegroup.setVisibility(View.VISIBLE);
                }
                // A null or non-numeric stock count leaves MAX_VALUE and hides the tip. Example:
                // "3" shows "仅剩3件". "0" and negative counts also pass the < 4 test and show the
                // tip.
                int stocknum = Integer.MAX_VALUE;
                try {
                    stocknum = Integer.parseInt(resultVO.getStockCount());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                if (stocknum < 4) {
                    stocktip.setVisibility(View.VISIBLE);
                    stocktip.setText("仅剩" + stocknum + "件");
                } else {
                    stocktip.setVisibility(View.GONE);
                }
                if (resultVO.getSkuName() != null && !TextUtils.isEmpty(resultVO.getSkuName())) {
                    goodsname.setText("" + resultVO.getSkuName());
                } else {
                    goodsname.setText("");
                }

                //商品现价
                String showPrice = resultVO.getRealTimePrice();
                if (!TextUtils.isEmpty(showPrice)) {

                    if (PRICE_NOABLE.equals(showPrice)) {
                        tvPrice.setText("" + showPrice);

                    } else {
                        tvPrice.setText(getSpan("￥" + showPrice));

                        iscompare = true;//有现价
                    }
                }
                //商品原价
                else {
                    showPrice = resultVO.getBasicPrice();

                    if (!TextUtils.isEmpty(showPrice)) {

                        if (PRICE_NOABLE.equals(showPrice)) {
                            tvPrice.setText(showPrice);

                        } else {
                            tvPrice.setText(getSpan("￥" + showPrice));

                        }
                    } else {
                        showPrice = PRICE_NOABLE;
                        tvPrice.setText(showPrice);

                    }
                }

                // showPrice is never null here. Example: "12.5" parses and leaves the buttons as
                // they are, while the no-price text fails to parse, keeps -1 and switches to
                // noCartBtn.
                float realPrice = -1;
                try {
                    realPrice = Float.parseFloat(showPrice);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //商品现价为负数的话要隐藏加和减的按钮
                if (realPrice < 0) {
                    noCartBtn.setVisibility(View.VISIBLE);
                    pricegroup.setVisibility(View.GONE);
                }


                // The gift text and the struck-out old price are set only inside this branch, so
                // an item without tags shows neither, even when discounted. The third argument
                // marks tags as disabled for off-shelf or sold-out items.
                if (resultVO.getTags() != null && !resultVO.getTags().isEmpty()) {
                    //标签
                    TagTools.setProductTag(viewTags, resultVO.getTags(), !resultVO.isFixstatus() || "0".equals(resultVO.getStockCount()));

                    viewTags.setVisibility(View.VISIBLE);

                    //购满送
                    if (resultVO.getGiftInfo() != null && !TextUtils.isEmpty(resultVO.getGiftInfo())) {
                        buytopresentdesc.setText(resultVO.getGiftInfo());

                        buytopresentdesc.setVisibility(View.VISIBLE);
                    } else {

                        buytopresentdesc.setVisibility(View.GONE);
                    }

                    //原先的价格
                    oldprice.setText(getSpan("￥" + resultVO.getBasicPrice()));

                    oldprice.setHasDeleteLine(true);
                    //如果原价大于现价

                    try {
                        if (resultVO.getRealTimePrice() != null && !TextUtils.isEmpty(resultVO.getRealTimePrice()) && !PRICE_NOABLE.equals(resultVO.getRealTimePrice())) {
                            if (iscompare) {

                                // Example: basic "20" and real-time "15" show the old price; "15"
                                // and "15" hide it.
                                if (Double.valueOf(resultVO.getBasicPrice()) > Double.valueOf(resultVO.getRealTimePrice())) {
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
                    buytopresentdesc.setVisibility(View.GONE);
                    viewTags.setVisibility(View.GONE);
                    oldprice.setVisibility(View.GONE);
                }


                MiaoshaInfo miaoshaInfo = resultVO.getMiaoshaInfo();

                // Reached with a VISIBLE stepper only when the item is on shelf, in stock and has
                // a non-negative parsable price. An active miaosha, showCart false or
                // isShowCartButton false each switch to noCartBtn.
                if (pricegroup.getVisibility() == View.VISIBLE) {
                    if (showCart) {
                        if (miaoshaInfo != null && miaoshaInfo.isMiaosha()) {
                            //秒杀状态
                            noCartBtn.setVisibility(View.VISIBLE);
                            pricegroup.setVisibility(View.GONE);
                        } else {
                            if (resultVO.isShowCartButton()) {
                                noCartBtn.setVisibility(View.GONE);
                                pricegroup.setVisibility(View.VISIBLE);
                            } else {
                                noCartBtn.setVisibility(View.VISIBLE);
                                pricegroup.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        noCartBtn.setVisibility(View.VISIBLE);
                        pricegroup.setVisibility(View.GONE);
                    }

                }


                // Decrease and count appear only when the item is in the cart with a non-zero
                // count; the add button follows pricegroup alone.
                if (resultVO.isIncart()) {// 购物车状态判断
                    int num = resultVO.getIncartCount();
                    if (num == 0) {
                        cartDecrease.setVisibility(View.GONE);
                        cartNum.setVisibility(View.GONE);
                    } else {
                        cartNum.setVisibility(View.VISIBLE);
                        cartDecrease.setVisibility(View.VISIBLE);
                        cartNum.setText(num + "");
                    }
                } else {
                    cartDecrease.setVisibility(View.GONE);
                    cartNum.setVisibility(View.GONE);
                }

                // Both buttons carry the bound item as their tag, for any code that looks it up
                // from the view; the listeners here read the field instead.
                cartAdd.setTag(resultVO);
                cartDecrease.setTag(resultVO);

                //标记锚品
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
    }


    /**
     * Stores the listener the add button calls on a successful add; it must be set before the
     * first tap.
     */
    public void setParams(CartAnimationListener listener) {

        animationListener = listener;
    }

    /**
     * Stores the cart holder the decrease button calls for both decrease and delete.
     */
    public void setCartViewHolder(MiniCartViewHolder cartViewHolder) {
        this.cartViewHolder = cartViewHolder;
    }


    /**
     * Affects only the next handleview call; rows already bound keep their current buttons.
     */
    public void setShowCart(boolean showCart) {
        this.showCart = showCart;
    }

    /**
     * Value sent as the "industry" parameter by the three tracking methods.
     */
    public void setIndustry(String industry) {
        this.industry = industry;
    }

    /**
     * Shrinks only the first character, the currency sign, to 0.6 of the text size; for "￥9.9" the
     * digits stay full size. Callers always prefix the sign, so the string has at least one
     * character.
     */
    private SpannableString getSpan(String price) {
        SpannableString builder = new SpannableString(price);
        RelativeSizeSpan juhuangSpan = new RelativeSizeSpan(0.6f);
        builder.setSpan(juhuangSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return builder;
    }


    /**
     * Event parameters are passed as alternating key and value strings; "isoften" is always
     * "false" and "type" is always "0".
     */
    protected void maiDianForAdd() {
        DataPointUtils.addClick(mContext, "storeinfo", "click_add",
                "storeid", storeId,
                "skuid", resultVO.getSkuId(),
                "type", "0",
                "industry", industry,
                "userAction", resultVO.getUserActionSku(),
                "isoften", String.valueOf("false"));


    }

    /**
     * Same keys as the add event, without "isoften".
     */
    protected void maiDianForDes() {
        DataPointUtils.addClick(mContext, "storeinfo", "click_reduce",
                "storeid", storeId,
                "skuid", resultVO.getSkuId(),
                "type", "0",
                "industry", industry,
                "userAction", resultVO.getUserActionSku());

    }

    /**
     * Sends the click event and then passes the user action to getClickPvMap under the same event
     * name.
     */
    protected void maiDianForDetail() {
        DataPointUtils.addClick(mContext, "storeinfo", "click_sku",
                "storeid", storeId,
                "type", "0",
                "skuid", resultVO.getSkuId(),
                "industry", industry,
                "userAction", resultVO.getUserActionSku());
        DataPointUtils.getClickPvMap(mContext, "click_sku", "userAction", resultVO.getUserActionSku());

    }


}
