/*
 * Binds one product search result to a reusable item view and wires its taps to the product detail
 * page and the mini cart. The constructor looks up the child views and then attaches listeners.
 * Each handleview call stores the given result in resultVO, and those listeners read it later, so
 * clicks always act on the most recently bound product. It sets stock labels, price text, tag and
 * strikethrough price, and decides whether the add/remove cart control or a plain arrow is shown.
 * setCartViewHolder must be called before handleview or any cart tap, and setParams before an add
 * tap.
 */
package main.storeglbhome.viewcontroller;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.imageloader.open.DJImageLoader;

import com.example.appmain.R;

import core.shopcart.utils.CartAnimationListener;
import core.shopcart.view.MiniCartViewHolder;

import jd.MyInfoAddToCartUtil;
import jd.MyInfoUtil;
import main.csdj.model.pruductInfoNew.Tag;
import jd.point.DataPointUtils;
import jd.test.DLog;
import jd.ui.view.TextStyleView;
import jd.utils.StoreHomeHelper;
import jd.utils.TagTools;
import jd.view.inscartButton.ColumbusCartBtnView;

import main.csdj.model.storehome.MiaoshaInfo;
import main.csdj.model.storehome.SearchResultVO;

public class GLBGoodsSingleItemViewController {
    private MiniCartViewHolder cartViewHolder;
    /**
     * Background for anchor products, chosen per call in handleview; other products get plain
     * white so a rebound view does not keep the anchor tint.
     */
    private final static int COLOR_ANCHOR_PRODUCT = 0xfffffaeb;
    private final static int COLOR_NORMOR_PRODUCT = 0xffffffff;
    private LinearLayout lin_goods;
    private ColumbusCartBtnView gotocart;
    private ImageView goodsview;
    private TextView disableView;
    private TextView goodsname;
    private LinearLayout saleinfos;
    private TextView salenum;
    private View linesale;
    private TextView praisenum;
    private LinearLayout lin_tags;
    private LinearLayout lin_glbprice;
    private TextStyleView oldprice;// 划线价格
    private TextView buytopresentdesc;
    private TextView tvPrice;// 售价
    private ImageView gotocart1;
    private CartAnimationListener animationListener;
    private SearchResultVO resultVO;
    private ImageView noCartBtn;
    private LinearLayout lin_glbinfo;
    private RelativeLayout view_good_info;
    private LinearLayout lin_locationinfo;
    /**
     * Read only inside handleview, so a change takes effect on the next bind; while false the cart
     * control is always swapped for the arrow.
     */
    private boolean showCart = false;
    private Context mContext;
    private String orgCode;
    private String storeId;
    private String industry;
    private String pagename;
    /**
     * Set to true whenever the real-time price is shown as an amount, and required before the
     * strikethrough original price may appear.
     */
    private boolean iscompare = false;//价格比较
    public GLBGoodsSingleItemViewController(Context context, View view, String orgCode, String storeId, String industry, String pagename){
        this.mContext = context;
        this.orgCode = orgCode;
        this.storeId = storeId;
        this.industry = industry;
        this.pagename = pagename;
        initView(view);
        initEvent();
    }
    /**
     * Each lookup casts to the type the layout is expected to hold; a missing id leaves the field
     * null and fails later when handleview uses it.
     */
    public void initView(View view){

        view_good_info = (RelativeLayout) view.findViewById(R.id.glb_singlegoodsinfo);
        lin_goods = (LinearLayout) view.findViewById(R.id.glb_singlegoods);
        goodsview = (ImageView) view.findViewById(R.id.glb_goodimg);
        disableView = (TextView) view.findViewById(R.id.glb_goods_img_disable);
        goodsname = (TextView) view.findViewById(R.id.glb_goodsname);
        saleinfos = (LinearLayout) view.findViewById(R.id.lin_goods_sale);
        salenum = (TextView) view.findViewById(R.id.month_sale_num);
        linesale = view.findViewById(R.id.line_sale);
        praisenum = (TextView) view.findViewById(R.id.praise_num);
        lin_tags = (LinearLayout) view.findViewById(R.id.lin_glb_tag);
        lin_glbprice = (LinearLayout) view.findViewById(R.id.lin_glbprice);
        oldprice = (TextStyleView) view.findViewById(R.id.oldprice);
        buytopresentdesc = (TextView) view.findViewById(R.id.glbpresentdesc);
        tvPrice = (TextView) view.findViewById(R.id.tv_goods_price);

        noCartBtn = (ImageView) view.findViewById(R.id.glbcartarrow);
        gotocart = (ColumbusCartBtnView) view.findViewById(R.id.gotocart);

        lin_glbinfo = (LinearLayout) view.findViewById(R.id.lin_glbgoods_info);
        lin_locationinfo = (LinearLayout) view.findViewById(R.id.lin_locationinfo);
    }
    public void initEvent(){
        lin_goods.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // When the bound result is a placeholder, the row is not a real product, so taps
                // open nothing and log nothing.
                if (!isLocated) {
                    String goodsId = resultVO.getSkuId();
                    String goodsName = resultVO.getSkuName();
                    String goodsPrice = resultVO.getBasicPrice();
                    String goodsPriceSale = resultVO.getRealTimePrice();
                    StoreHomeHelper.gotoProductDetail(mContext, storeId, orgCode, goodsId, goodsview, goodsName, goodsPrice, goodsPriceSale, "");
                    DataPointUtils.addClick(mContext,pagename,"click_sku","store_id",storeId
                            ,"type","0","skuid",resultVO.getSkuId(),"industry",industry,"userAction",resultVO.getUserActionSku());
                    DataPointUtils.getClickPvMap(mContext,"click_sku","userAction",resultVO.getUserActionSku());
                }
            }
        });

        View.OnClickListener addclick = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The add only goes ahead through the add() callback; doNotAdd() sends the user
                // home instead, and both cast the context, so the controller must be built with an
                // Activity.
                MyInfoAddToCartUtil.requestAddToCart((Activity) mContext, new MyInfoUtil.IAddToCartCallBackListener() {

                    @Override
                    public void add() {
                        animationListener.doAnimation(gotocart.getCartView(), orgCode, storeId, resultVO.getSkuId(), resultVO.getIncartCount());
                        Log.d("RJDMD","-------" + resultVO.getIncartCount());
                        // The in-cart count was stored on the result during the last handleview;
                        // zero or less logs a first add, anything higher logs an extra add.
                        if(resultVO.getIncartCount() <= 0){
                            DataPointUtils.addClick(mContext,pagename,"add_cart","store_id",storeId,"skuid"
                                    ,resultVO.getSkuId(),"useraction",resultVO.getUserActionSku());
                        }else{
                            DataPointUtils.addClick(mContext,pagename,"click_add","store_id",storeId,"skuid"
                                    ,resultVO.getSkuId(),"useraction",resultVO.getUserActionSku());
                        }
                    }

                    @Override
                    public void doNotAdd() {
                        MyInfoUtil.goHome((Activity) mContext);
                    }
                });
            }
        };
        gotocart.setOnAddClickListener(addclick);
        View.OnClickListener cartDecrease = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A count of 3 gives 2 > 0, so the quantity is decreased; a count of 1 gives 0, so
                // the line is deleted from the cart instead.
                if (resultVO.getIncartCount() - 1 > 0) {
                    cartViewHolder.decreaseShopCart(orgCode, storeId, resultVO.getSkuId(), resultVO.getIncartCount());
                } else {
                    cartViewHolder.deleteShopCart(orgCode, storeId, resultVO.getSkuId());
                }
                DataPointUtils.addClick(mContext,pagename,"click_reduce","store_id",storeId
                        ,"skuid",resultVO.getSkuId());

            }
        };
        gotocart.setOnDesClickListener(cartDecrease);
    }
    /**
     * INVISIBLE keeps the row's space in the layout, unlike the GONE used in handleview for a null
     * result.
     */
    public void setInvisible(){
        view_good_info.setVisibility(View.INVISIBLE);
    }
    /**
     * True while a placeholder result is bound; the row click listener checks it on every tap.
     */
    private boolean isLocated = false;
    public void handleview(SearchResultVO vo){
        if(vo == null){
            view_good_info.setVisibility(View.GONE);
        }else{
            view_good_info.setVisibility(View.VISIBLE);
            resultVO = vo;
            // The literal image URL "defaultimg" marks a placeholder result and takes the else
            // branch that shows the location block.
            if(!"defaultimg".equals(vo.getImgUrl())){
            lin_goods.setClickable(true);
            lin_glbinfo.setVisibility(View.VISIBLE);
            lin_locationinfo.setVisibility(View.GONE);
            isLocated = false;
            DJImageLoader.getInstance().displayImage(vo.getImgUrl(), R.drawable.default_product, goodsview);
            if(vo.getAnchorProduct()) {
                DLog.v("demoanchor","anchor");
                if (view_good_info != null) {
                    DLog.v("demoanchor","anchorgoods");
                    view_good_info.setBackgroundColor(COLOR_ANCHOR_PRODUCT);
                }
            } else {
                DLog.v("demoanchor","noanchor");
                if (view_good_info != null) {
                    view_good_info.setBackgroundColor(COLOR_NORMOR_PRODUCT);
                }
            }
            lin_glbprice.setVisibility(View.VISIBLE);
            goodsname.setVisibility(View.VISIBLE);

            // Grey used for both unavailable states; the off-shelf check runs first, so an
            // off-shelf item with zero stock shows the off-shelf label.
            int disable = 0xFF999999;
            String iscool = vo.getStockCount();

                if(!vo.isFixstatus()){
                    disableView.setVisibility(View.VISIBLE);
                    disableView.setText("已下架");
                    tvPrice.setTextColor(disable);
                    goodsname.setTextColor(disable);
                    gotocart.setVisibility(View.INVISIBLE);

                }else if("0".equals(iscool)){
                disableView.setVisibility(View.VISIBLE);
                disableView.setText("已抢光");
                tvPrice.setTextColor(disable);
                goodsname.setTextColor(disable);
                gotocart.setVisibility(View.INVISIBLE);
            }else{
                int togotxt = 0xff666666;
                int floatxt =  0xffff3434;
                goodsname.setTextColor(togotxt);
                tvPrice.setTextColor(floatxt);
                disableView.setVisibility(View.GONE);
                gotocart.setVisibility(View.VISIBLE);
            }
            // An empty name still clears the text, so a name from an earlier bind does not remain.
            if (vo.getSkuName() != null && !TextUtils.isEmpty(vo.getSkuName())) {
                goodsname.setText(vo.getSkuName()+"");
            } else {
                goodsname.setText("");
            }
            // The divider between sales and praise survives only when both are present: empty
            // sales hides it here and empty praise hides it below, while the sales row itself
            // always ends up visible.
            linesale.setVisibility(View.VISIBLE);
            saleinfos.setVisibility(View.GONE);
            if(vo.getMonthSales() != null && !TextUtils.isEmpty(vo.getMonthSales())) {
                salenum.setVisibility(View.VISIBLE);
                saleinfos.setVisibility(View.VISIBLE);
                salenum.setText("月售" + vo.getMonthSales());
            } else {
                salenum.setVisibility(View.GONE);
                saleinfos.setVisibility(View.VISIBLE);
                linesale.setVisibility(View.GONE);
            }
            if(vo.getHighOpinion() != null && !TextUtils.isEmpty(vo.getHighOpinion())) {
                praisenum.setVisibility(View.VISIBLE);
                praisenum.setText(vo.getHighOpinion());
            }else {
                praisenum.setVisibility(View.GONE);
                linesale.setVisibility(View.GONE);
            }

            // Price falls back from the real-time price to the basic price and finally to the
            // no-price label, and temp keeps whichever text was shown for the parse below.
            String temp = vo.getRealTimePrice();
            if(!TextUtils.isEmpty(temp)){
                if ("暂无报价".equals(temp)) {
                    tvPrice.setText(temp);
                } else {
                    tvPrice.setText(getSpan("￥" + temp));
                    iscompare = true;
                }
            } else {
                temp = vo.getBasicPrice();
                if (!TextUtils.isEmpty(temp)) {
                    if ("暂无报价".equals(temp)) {
                        tvPrice.setText(temp);
                    } else {
                        tvPrice.setText(getSpan("￥" + temp));
                    }
                } else {
                    temp = "暂无报价";
                    tvPrice.setText(temp);
                }
            }

            // A price of "12.5" parses to 12.5 and leaves the cart control alone; the no-price
            // label throws, keeps -1, and replaces the cart control with the arrow.
            float fGoodsPriceLocal = -1;
            try {
                fGoodsPriceLocal = Float.parseFloat(temp);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if(fGoodsPriceLocal < 0) {
                noCartBtn.setVisibility(View.VISIBLE);
                gotocart.setVisibility(View.GONE);
            }
            // Only the first tag is drawn; the views are removed first so repeated binds do not
            // stack tags.
            if(vo.getTags() != null && !vo.getTags().isEmpty()){
                lin_tags.setVisibility(View.VISIBLE);
                lin_tags.removeAllViews();
                Tag tags = vo.getTags().get(0);
                TagTools.setGlbTag(lin_tags, tags.getIconText(), tags.getColorCode());
                if (vo.getGiftInfo() != null && !TextUtils.isEmpty(vo.getGiftInfo())) {
                    buytopresentdesc.setText(vo.getGiftInfo());
                    buytopresentdesc.setVisibility(View.VISIBLE);
                } else {
                    buytopresentdesc.setVisibility(View.GONE);
                }
                // The basic price is set even when it is hidden below, so only visibility decides
                // whether it shows.
                oldprice.setText(getSpan("￥" + vo.getBasicPrice()));// 原价
                oldprice.setHasDeleteLine(true);

                try {
                    if (vo.getRealTimePrice() == null
                            || TextUtils.isEmpty(vo.getRealTimePrice())
                            || "暂无报价".equals(vo.getRealTimePrice())) {
                        oldprice.setVisibility(View.GONE);
                    } else {
                        if (iscompare) {
                            // With basic "20" and real-time "15.8", 20 > 15.8 shows the struck-out
                            // price; a non-numeric value throws and the catch hides it.
                            if (Double.valueOf(vo.getBasicPrice()) > Double.valueOf(vo.getRealTimePrice())) {
                                oldprice.setVisibility(View.VISIBLE);
                            } else {
                                oldprice.setVisibility(View.GONE);
                            }
                        } else {
                            oldprice.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    oldprice.setVisibility(View.GONE);
                }
            }else{
                buytopresentdesc.setVisibility(View.GONE);
                lin_tags.setVisibility(View.GONE);
                oldprice.setVisibility(View.GONE);

            }
            MiaoshaInfo msInfo = vo.getMiaoshaInfo();
            // Only runs if no earlier step hid the control; an off-shelf, sold-out or unparsable
            // price keeps it hidden whatever the flags say.
            if(gotocart.getVisibility() == View.VISIBLE) {
                if(showCart) {
                    // A flash-sale item always gets the arrow, and otherwise the result's own flag
                    // decides whether the cart control shows.
                    if(msInfo != null && msInfo.isMiaosha()) {
                        noCartBtn.setVisibility(View.VISIBLE);
                        gotocart.setVisibility(View.GONE);
                    } else if (vo.isShowCartButton()) {
                        noCartBtn.setVisibility(View.GONE);
                        gotocart.setVisibility(View.VISIBLE);
                    } else {
                        noCartBtn.setVisibility(View.VISIBLE);
                        gotocart.setVisibility(View.GONE);
                    }
                } else {
                    noCartBtn.setVisibility(View.VISIBLE);
                    gotocart.setVisibility(View.GONE);
                }
            }

            // The count comes from the cart holder, not the result, and is written back so later
            // add and decrease taps see it; the flag picks between initialising and updating the
            // shown amount.
            int count = cartViewHolder.getInCartNum(vo.getSkuId());
            vo.setIncartCount(count);
            if(!vo.isupdatecartnum()) {
                gotocart.initCartAmount(count);
            } else {
                gotocart.updateCartAmount(count);
            }
            // The control is tagged with the SKU id so other code can find the view for a given
            // product.
            gotocart.setTag(vo.getSkuId());
        }  else {
            // Placeholder layout: clicks are disabled, the default image and location block
            // replace product info, and cart and tags are hidden.
            lin_goods.setClickable(false);
            lin_locationinfo.setVisibility(View.VISIBLE);
            lin_glbinfo.setVisibility(View.GONE);
            isLocated = true;
            goodsview.setImageResource(R.drawable.default_product);
            disableView.setVisibility(View.GONE);
            buytopresentdesc.setVisibility(View.GONE);
            lin_tags.setVisibility(View.GONE);
            gotocart.setVisibility(View.GONE);
            view_good_info.setBackgroundColor(COLOR_NORMOR_PRODUCT);
        }
        }
    }
    /**
     * The listener runs the add-to-cart animation from the add callback, so it must be set before
     * the first add tap.
     */
    public void setParams(CartAnimationListener animationListener){
        this.animationListener = animationListener;
    }
    /**
     * Dereferenced by every handleview for the in-cart count and by decrease taps, so it has to be
     * set before either.
     */
    public void setCartViewHolder(MiniCartViewHolder cartViewHolder){
        this.cartViewHolder = cartViewHolder;
    }
    public void setShowCart(boolean show){
        this.showCart = show;
    }
    /**
     * Only used as a field in the SKU click event, so a change affects taps from then on.
     */
    public void setIndustry(String industry){
        this.industry = industry;
    }
    /**
     * Shrinks only the first character, the currency sign, to 60% size: "￥9.90" keeps "9.90" full
     * size with a smaller sign.
     */
    private SpannableString getSpan(String spanStr) {
        SpannableString ss = new SpannableString(spanStr);
        RelativeSizeSpan span = new RelativeSizeSpan(0.6f);
        ss.setSpan(span, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }

}
