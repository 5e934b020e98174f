/*
 * Inflates a settlement product row and fills it from a Product through setData, which stores the
 * product and redraws the row at once. drawView shows the image, the name and a tag chosen by the
 * product's type string, and the total price, with the store total struck through. getType sorts
 * the product's promotion list by its size and its first entry's promotion type.
 * handleProductPrice uses that class to pick the entries for the two unit-price lines. Views are
 * looked up only when a non-null context was given, so a holder built without one never draws.
 */
package core.settlement.settlementnew.view.holder;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.weltetia.pdj.core.R;

import core.settlement.model.data.common.PromotionInfo;
import core.settlement.settlementnew.data.Product;

import java.util.List;

import jd.app.JDDJImageLoader;
import jd.utils.PriceTools;

public class ProductItemHolder {

    private final static String TAG = "ProductItemHolder";

    private View mRootView;
    private Context mContext;

    private Product mProductData;

    private ImageView mImgIcon;//商品图标
    private TextView mTxtProductName;//商品名称
    private ImageView mImgPromotionTag;//换购/赠品标签
    private TextView mTxtProductRealPrice;//现价x数量
    private TextView mTxtProductNormalPrice;//原价xx数量
    private TextView mTxtProductRealTotalPrice;
    private TextView mTxtProductNormalTotalPrice;
    private static final String TYPE_PROMOTION_HUAN_GOU = "1202";
    private static final String TYPE_PROMOTION_ZENG_PIN = "6";
    private static final int TYPE_PRODUCT_PROMOTION = 1;
    private static final int TYPE_PRODUCT_PROMOTION_XG = 2;
    private static final int TYPE_PRODUCT_NORMAL = 3;
    private static final int TYPE_PRODUCT_ERROR = -1;

    private static final String PRICE_SEPARATOR = " / ";

    /**
     * With a null context, mRootView stays null, findViews looks nothing up and drawView later
     * does nothing. The layout is inflated without a parent, so the caller must attach
     * getRootView() itself.
     */
    public ProductItemHolder(Context context) {
        mContext = context;
        if (context != null) {
            mRootView = LayoutInflater.from(mContext).inflate(R.layout.settlement_new_good_item, null, false);
        }
        findViews();
    }

    public View getRootView() {
        return mRootView;
    }

    private void findViews() {
        if (mRootView != null) {
            mImgIcon = (ImageView) mRootView.findViewById(R.id.img_sngi_good_icon);
            mTxtProductName = (TextView) mRootView.findViewById(R.id.img_sngi_good_name);
            mImgPromotionTag = (ImageView) mRootView.findViewById(R.id.img_sngi_promotion_tag);
            mTxtProductRealPrice = (TextView) mRootView.findViewById(R.id.img_sngi_good_real_price);
            mTxtProductNormalPrice = (TextView) mRootView.findViewById(R.id.img_sngi_good_normal_price);
            mTxtProductRealTotalPrice = (TextView) mRootView.findViewById(R.id.img_sngi_good_real_price_total);
            mTxtProductNormalTotalPrice = (TextView) mRootView.findViewById(R.id.img_sngi_good_normal_price_total);
        }
    }

    /**
     * Returns true for every type except 1 and 0. For example, 5 gives true, and both 1 and 0 give
     * false.
     */
    private boolean typeIsPromotion(int type) {
        return type != TYPE_PRODUCT_PROMOTION && type != 0;
    }

    /**
     * Returns -1 when there is no product or the list is null or empty. Two or more entries give
     * the multi-entry class. A single non-null entry whose typeIsPromotion is true (say type 5)
     * gives TYPE_PRODUCT_PROMOTION. Type 0 or 1, or a null entry, gives TYPE_PRODUCT_NORMAL.
     */
    private int getType() {
        int type = TYPE_PRODUCT_ERROR;
        if (mProductData != null) {
            boolean isPromotion = false;
            List<PromotionInfo> promotionInfos = mProductData.getPromotionList();
            if (promotionInfos != null && !promotionInfos.isEmpty()) {
                if (promotionInfos.size() >= 2) {
                    type = TYPE_PRODUCT_PROMOTION_XG;
                } else {
                    PromotionInfo promotionInfo = promotionInfos.get(0);
                    if (promotionInfo != null && typeIsPromotion(promotionInfo.getPromotionType())) {
                        isPromotion = true;
                    }
                    if (isPromotion) {
                        type = TYPE_PRODUCT_PROMOTION;
                    } else {
                        type = TYPE_PRODUCT_NORMAL;
                    }
                }
            }
        }
        return type;
    }

    /**
     * Matches the product's type string, not a promotion entry's type. "1202" shows one drawable,
     * and "6" or "1203" show the other. Null, empty and any other string hide the tag.
     */
    private void handlePromotionTag(String type) {
        if (TextUtils.isEmpty(type)) {
            mImgPromotionTag.setVisibility(View.GONE);
        } else if (TYPE_PROMOTION_HUAN_GOU.equals(type)) {
            mImgPromotionTag.setVisibility(View.VISIBLE);
            mImgPromotionTag.setBackgroundResource(R.drawable.product_huangou_bg);
        } else if (TYPE_PROMOTION_ZENG_PIN.equals(type) || "1203".equals(type)) {
            mImgPromotionTag.setVisibility(View.VISIBLE);
            mImgPromotionTag.setBackgroundResource(R.drawable.product_zengpin_bg);
        } else {
            mImgPromotionTag.setVisibility(View.GONE);
        }
    }

    /**
     * Both the inflated root and a product are needed. Until then the views keep whatever they
     * last showed.
     */
    private void drawView() {
        if (mRootView != null && mProductData != null) {
            JDDJImageLoader.getInstance().displayImage(mProductData.getImg(), mImgIcon);
            mTxtProductName.setText(mProductData.getName());

            handlePromotionTag(mProductData.getType());
            handleProductPrice();
            // With a store total of 12.00 and a paid total of 10.00, the struck-through store
            // total is shown. When the two are equal, it is hidden.
            boolean isPromotionPrice = mProductData.getStoreMoney() > mProductData.getMoney();
            PriceTools.setPriceText(mTxtProductRealTotalPrice,
                    PriceTools.getDeleteZeo(PriceTools.ParsePrice(mProductData.getMoney()))
                    , "2");
            // INVISIBLE rather than GONE keeps the space reserved, so the row layout does not
            // shift between products.
            mTxtProductNormalTotalPrice.setVisibility(isPromotionPrice ? View.VISIBLE : View.INVISIBLE);
            PriceTools.setPriceText(mTxtProductNormalTotalPrice,
                    PriceTools.getDeleteZeo(PriceTools.ParsePrice(mProductData.getStoreMoney()))
                    , "2");
            // setFlags replaces every paint flag with just strike-through and anti-alias, rather
            // than adding to the existing ones.
            mTxtProductNormalTotalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }
    }

    /**
     * The normal and promotion classes put the first entry on the normal line and leave the real
     * line empty. The multi-entry class puts the first non-promotion entry on the normal line and
     * the first promotion entry on the real line, and sets the " / " separator. Class -1 clears
     * both lines.
     */
    private void handleProductPrice() {
        int type = getType();
        String spliter = "";
        PromotionInfo realInfo = null;
        PromotionInfo normalInfo = null;
        if (TYPE_PRODUCT_NORMAL == type) {
            //返回空显示第二行
            mTxtProductRealPrice.setText("");
            normalInfo = getPromotionInfo(false, TYPE_PRODUCT_NORMAL);
        } else if (TYPE_PRODUCT_PROMOTION == type) {
            //返回空显示第二行
            mTxtProductRealPrice.setText("");
            normalInfo = getPromotionInfo(true, TYPE_PRODUCT_PROMOTION);
        } else if (TYPE_PRODUCT_PROMOTION_XG == type) {
            normalInfo = getPromotionInfo(false, TYPE_PRODUCT_PROMOTION_XG);
            realInfo = getPromotionInfo(true, TYPE_PRODUCT_PROMOTION_XG);
            spliter = PRICE_SEPARATOR;
        } else {
            //返回空显示第二行
            mTxtProductRealPrice.setText("");
            mTxtProductNormalPrice.setText("");
        }
        // The unit price goes through PriceTools formatting, and then "×" and the entry's quantity
        // are appended.
        if (realInfo != null) {
            PriceTools.setPriceText(mTxtProductRealPrice
                    , PriceTools.getDeleteZeo(PriceTools.ParsePrice(realInfo.getPrice())) + "×" + realInfo.getQuantity()
                    , "2");
        } else {
            mTxtProductRealPrice.setText("");
        }
        // spliter is non-empty only for the multi-entry class. It is handed to PriceTools together
        // with the normal line's text.
        if (normalInfo != null) {
            PriceTools.setPriceText(mTxtProductNormalPrice
                    , PriceTools.getDeleteZeo(PriceTools.ParsePrice(normalInfo.getPrice())) + "×" + normalInfo.getQuantity()
                    , spliter
                    , "2");
        } else {
            mTxtProductNormalPrice.setText("");
        }
    }

    /**
     * With isPromotion set, this returns the first entry whose type is not 1. Without it, it
     * returns the first entry whose type is 0 or 1. It returns null if nothing matches. Entries
     * must be non-null, because each one's type is read.
     */
    private PromotionInfo getPromotionInfo(boolean isPromotion) {
        PromotionInfo retInfo = null;
        List<PromotionInfo> promotionInfos = mProductData.getPromotionList();
        if (promotionInfos != null) {
            for (int i = 0; i < promotionInfos.size(); i++) {
                PromotionInfo info = promotionInfos.get(i);
                if ((isPromotion && info.getPromotionType() != TYPE_PRODUCT_PROMOTION) || (!isPromotion && !typeIsPromotion(info.getPromotionType()))) {
                    retInfo = info;
                    break;
                }
            }
        }
        return retInfo;
    }

    /**
     * The normal class returns the first entry whatever the flag is. The promotion class returns
     * it only when isPromotion is set. The multi-entry class scans for the first entry whose
     * typeIsPromotion matches the flag. With entry types [1, 5], false yields the type-1 entry and
     * true yields the type-5 entry. mProductData must be non-null.
     */
    private PromotionInfo getPromotionInfo(boolean isPromotion, int type) {
        PromotionInfo retInfo = null;
        List<PromotionInfo> promotionInfos = mProductData.getPromotionList();
        if (promotionInfos != null && !promotionInfos.isEmpty()) {
            if (type == TYPE_PRODUCT_NORMAL) {
                retInfo = promotionInfos.get(0);
            } else if (type == TYPE_PRODUCT_PROMOTION) {
                if (isPromotion) {
                    retInfo = promotionInfos.get(0);
                }
            } else if (type == TYPE_PRODUCT_PROMOTION_XG) {
                for (int i = 0; i < promotionInfos.size(); i++) {
                    PromotionInfo info = promotionInfos.get(i);
                    if (isPromotion && typeIsPromotion(info.getPromotionType())) {
                        retInfo = info;
                        break;
                    }
                    if (!isPromotion && !typeIsPromotion(info.getPromotionType())) {
                        retInfo = info;
                        break;
                    }
                }
            }
        }
        return retInfo;
    }

    /**
     * Replaces the product and redraws at once. Passing null leaves the row as it was last drawn.
     */
    public void setData(Product data) {
        this.mProductData = data;
        drawView();
    }
}
