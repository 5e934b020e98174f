/*
 * Binds one promotion product item to its views and turns taps into analytics events,
 * product-detail navigation and cart changes. The constructor finds the child views first and then
 * wires listeners onto them. handleview later stores the SearchResultVO that every listener reads,
 * and storeId and activityId from the setters are added to each logged event. Add and remove taps
 * rely on the CartAnimationListener from setParams and the MiniCartViewHolder from
 * setCartViewHolder, so both must be set before those buttons are tapped. handleview also decides
 * whether the quantity stepper or the detail arrow is shown.
 */
package main.storehome.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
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
import main.csdj.model.pruductInfoNew.Tag;
import jd.app.JDDJImageLoader;
import jd.point.DataPointUtils;
import jd.ui.view.TextStyleView;
import jd.utils.PriceTools;
import jd.utils.StoreHomeHelper;
import jd.utils.TagTools;

import main.csdj.model.storehome.SearchResultVO;
import main.storehome.utils.HorizontalAnimation;

public class StorePromotionGoodsItemViewController {
    Context context;
    LinearLayout rootview;
    ImageView goodsImg;
    TextView goodsname;
    TextStyleView goodsBasicPrice;
    TextView goodsprice;
    RelativeLayout lin_allcart;
    LinearLayout pricegroup;
    ImageView cartarrow, increase, decrease;
    LinearLayout lin_decrease;
    TextView goodsnum;
    LinearLayout taglogo;
    private CartAnimationListener animationListener;
    HorizontalAnimation horizontalAnimation;
    private MiniCartViewHolder cartViewHolder;
    SearchResultVO msearchResultVO;
    /**
     * When true, handleview makes lin_allcart's visibility follow the cart-button decision; when
     * false, lin_allcart is left untouched.
     */
    private boolean isthree;

    private String storeId;
    private String activityId;

    public void setStoreId (String id) {
        this.storeId = id;
    }

    public void setActivityId (String id) {
        this.activityId = id;
    }

    public void setIsthree(boolean b) {
        this.isthree = b;
    }

    /**
     * The order matters: initEvent attaches listeners to fields that only initview assigns.
     */
    public StorePromotionGoodsItemViewController(Context context, View view) {
        this.context = context;
        initview(view);
        initEvent();
    }

    public void initview(View v) {
        rootview = (LinearLayout) v.findViewById(R.id.activity_goodsinfo);
        goodsImg = (ImageView) v.findViewById(R.id.activitygoodsimg);
        taglogo = (LinearLayout) v.findViewById(R.id.lin_taglogo);
        goodsname = (TextView) v.findViewById(R.id.activitygoodsdesc);
        goodsprice = (TextView) v.findViewById(R.id.activitygoodsprice);
        lin_allcart = (RelativeLayout) v.findViewById(R.id.lin_allcart);
        pricegroup = (LinearLayout) v.findViewById(R.id.activity_goods_numgroup);
        decrease = (ImageView) v.findViewById(R.id.iv_decrease);
        goodsnum = (TextView) v.findViewById(R.id.text_num);
        increase = (ImageView) v.findViewById(R.id.iv_add);
        cartarrow = (ImageView) v.findViewById(R.id.cartarrow);
        lin_decrease = (LinearLayout) v.findViewById(R.id.lin_decrease);
        goodsBasicPrice = (TextStyleView) v.findViewById(R.id.goods_basic_price);
        // The basic price is drawn struck through, next to the real-time price.
        goodsBasicPrice.setHasDeleteLine(true);
        horizontalAnimation = new HorizontalAnimation();
    }

    /**
     * Every handler reads msearchResultVO, which only handleview assigns, and only when it is
     * given a non-null bean.
     */
    public void initEvent() {
        rootview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataPointUtils.addClick(context,"storeactivity","click_sku","storeid",storeId,"activeid",activityId,"skuid",msearchResultVO.getSkuId());
                gotoProductDetail();
            }
        });
        cartarrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoProductDetail();
            }
        });
        increase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context is cast to Activity, so this controller must be built with an
                // Activity context. If the add is refused, doNotAdd sends the user to the home
                // screen instead.
                MyInfoAddToCartUtil.requestAddToCart((Activity) context, new MyInfoUtil.IAddToCartCallBackListener() {
                    @Override
                    public void add() {
                        animationListener.doAnimation(increase, msearchResultVO.getOrgCode(), msearchResultVO.getStoreId(), msearchResultVO.getSkuId(), msearchResultVO.getIncartCount());
                        // A count of zero or less means this add is the first unit. In that case
                        // the decrease group slides in with animation mode 0 and an add_card event
                        // is logged; otherwise only click_add is logged. The count is read after
                        // doAnimation has been called with it.
                        if(msearchResultVO.getIncartCount() <= 0) {
                            horizontalAnimation.ShowHorizontalAnimation(lin_decrease, 0);
                            DataPointUtils.addClick(context,"storeactivity","add_card","storeid",storeId,"activeid",activityId,"skuid",msearchResultVO.getSkuId());
                        } else {
                            DataPointUtils.addClick(context,"storeactivity","click_add","storeid",storeId,"activeid",activityId,"skuid",msearchResultVO.getSkuId());
                        }
                    }

                    @Override
                    public void doNotAdd() {
                        MyInfoUtil.goHome((Activity) context);
                    }
                });
            }
        });
        decrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataPointUtils.addClick(context,"storeactivity","click_reduce","storeid",storeId,"activeid",activityId,"skuid",msearchResultVO.getSkuId());
                // With 3 in the cart, 3 - 1 = 2 > 0, so decreaseShopCart gets the current count 3.
                // With 1 in the cart, 0 is not above 0, so the item is deleted and the stepper is
                // hidden. A count of 0 also takes the delete branch.
                if (msearchResultVO.getIncartCount() - 1 > 0) {
                    cartViewHolder.decreaseShopCart(msearchResultVO.getOrgCode(),
                            msearchResultVO.getStoreId(), msearchResultVO.getSkuId(),
                            msearchResultVO.getIncartCount());
                } else {
                    horizontalAnimation.ShowHorizontalAnimation(lin_decrease, 1);
                    // The group is hidden right after animation mode 1 starts, which is the same
                    // state handleview shows for a count of zero.
                    lin_decrease.setVisibility(View.GONE);
                    cartViewHolder.deleteShopCart(msearchResultVO.getOrgCode(),
                            msearchResultVO.getStoreId(), msearchResultVO.getSkuId());
                }
            }
        });
    }

    /**
     * Passes the item's ids, name, both prices and the product image view to StoreHomeHelper; the
     * last argument is always an empty string.
     */
    private void gotoProductDetail() {
        String shoppingId = msearchResultVO.getStoreId();
        String orgcodeid = msearchResultVO.getOrgCode();
        String skuid = msearchResultVO.getSkuId();
        ImageView image = goodsImg;
        String skuname = msearchResultVO.getSkuName();
        String basicprice = msearchResultVO.getBasicPrice();
        String realprice = msearchResultVO.getRealTimePrice();
            StoreHomeHelper.gotoProductDetail(context, shoppingId, orgcodeid,
                    skuid, image, skuname, basicprice,  realprice, "");

    }

    public void setParams(CartAnimationListener animation) {
        this.animationListener = animation;
    }

    public void setCartViewHolder(MiniCartViewHolder cartViewHolder) {
        this.cartViewHolder = cartViewHolder;
    }

    /**
     * A null bean only hides the row, and INVISIBLE keeps its space. msearchResultVO still holds
     * the previous item.
     */
    public void handleview(SearchResultVO bean, boolean showcart) {
        if (bean == null) {
            rootview.setVisibility(View.INVISIBLE);
             return;
        }

        bean.getStockCount();

            rootview.setVisibility(View.VISIBLE);
            msearchResultVO = bean;
            // Each field is reset when its data is empty, so a row that is bound again never keeps
            // the previous item's image or text.
            if (bean.getImgUrl() != null && !TextUtils.isEmpty(bean.getImgUrl())) {
                JDDJImageLoader.getInstance().displayImage(bean.getImgUrl(), goodsImg);
            } else {
                goodsImg.setImageResource(R.drawable.default_product);
            }

            if (bean.getSkuName() != null && !TextUtils.isEmpty(bean.getSkuName())) {
                goodsname.setText(bean.getSkuName());
            } else {
                goodsname.setText("");
            }
            if (bean.getRealTimePrice() != null && !TextUtils.isEmpty(bean.getRealTimePrice())) {
                PriceTools.setPriceText(goodsprice, bean.getRealTimePrice());
            } else {
                // Without a real-time price, a fixed placeholder text is shown instead.
                goodsprice.setText("暂无报价");
            }
        PriceTools.setBasicPriceText(goodsBasicPrice, bean.getRealTimePrice(), bean.getBasicPrice());
        // The stepper group appears only when the item allows a cart button and the caller also
        // passes showcart. Otherwise the arrow, which opens the detail page, takes its place.
        if (bean.isShowCartButton() && showcart) {
                pricegroup.setVisibility(View.VISIBLE);
                cartarrow.setVisibility(View.GONE);
            if(isthree && lin_allcart != null){
                lin_allcart.setVisibility(View.VISIBLE);
            }
        } else {
                pricegroup.setVisibility(View.GONE);
                cartarrow.setVisibility(View.VISIBLE);
            if(isthree && lin_allcart != null){
                lin_allcart.setVisibility(View.GONE);
            }
        }
            // Only the first tag's icon text and colour are shown.
            if (bean.getTags() != null && bean.getTags().size() > 0) {
                taglogo.setVisibility(View.VISIBLE);

                TagTools.setGlbTag(taglogo, bean.getTags().get(0).getIconText(), bean.getTags().get(0)
                        .getColorCode());
            } else {
                taglogo.setVisibility(View.GONE);
            }
            // The decrease side and the count appear only when the item is in the cart with a
            // positive count; for example, isIncart with a count of 0 still hides them. goodsnum
            // keeps its old text whenever the group is hidden.
            if (bean.isIncart()) {
                if (bean.getIncartCount() > 0) {
                    lin_decrease.setVisibility(View.VISIBLE);
                    goodsnum.setText(bean.getIncartCount() + "");
                } else {
                    lin_decrease.setVisibility(View.GONE);
                }
            } else {
                lin_decrease.setVisibility(View.GONE);
            }
    }
}
