/*
 * Holds one gift offered in a cart group, with its selection state, stock state, prices, ladder
 * data and tags. trasfer() copies most of these into a new CartSkuInfo flagged as a gift, so a
 * gift can be shown through the same row type as ordinary cart items. selected and checkType are
 * stored separately, and nothing here keeps them in step.
 */
package core.shopcart.data.result;

import java.util.List;

public class CartGiftInfo {

    /**
     * Passed on unchanged as the infoId of the CartSkuInfo built by trasfer().
     */
    private String infoId;
    private boolean selected;//是否选中，针对赠品
    private int checkType;//是否选中，针对赠品，1选中，2未选中，3不可选择
    private int skuState;//商品可用性
    private int skuNum;//商品数量
    private String skuStateName;//商品可用性
    private String price;//商品价格
    private String basePrice;//商品划掉价格
    private String imageUrl;//商品图片
    private String skuName;//商品标题
    private String skuId;//商品id
    /**
     * ladderName and ladderId are only readable here; trasfer() does not carry them over.
     */
    private String ladderName;
    private String ladderId;
    /**
     * Read through getCanUse(); trasfer() does not copy it, so the converted row loses it.
     */
    private boolean canUse;

    private List<CartPromotion> tags;//商品标签

    /**
     * Builds a new CartSkuInfo on every call. skuNum becomes its cartNum, and selected, ladder
     * data and canUse stay behind.
     */
    public CartSkuInfo trasfer() {
        CartSkuInfo cartSkuInfo = new CartSkuInfo();
        cartSkuInfo.setBasePrice(basePrice);
        cartSkuInfo.setCartNum(skuNum);
        cartSkuInfo.setCheckType(checkType);
        cartSkuInfo.setImageUrl(imageUrl);
        // Gift rows always get no flash-sale info, no quantity picker and an empty promotion tip,
        // whatever the source holds.
        cartSkuInfo.setMiaoshaInfo(null);
        cartSkuInfo.setPicker(null);
        cartSkuInfo.setPrice(price);
        cartSkuInfo.setPromotionTip("");
        cartSkuInfo.setSkuId(skuId);
        cartSkuInfo.setSkuName(skuName);
        cartSkuInfo.setSkuState(skuState);
        // States 0 and 2 both get the fixed label 无货 and ignore skuStateName. Any other state, for
        // example 1, keeps the skuStateName sent in.
        if (skuState == 0 || skuState == 2) {
            cartSkuInfo.setSkuStateName("无货");
        } else {
            cartSkuInfo.setSkuStateName(skuStateName);
        }
        cartSkuInfo.setInfoId(infoId);
        cartSkuInfo.setGift(true);
        cartSkuInfo.setTags(tags);
        return cartSkuInfo;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getCheckType() {
        return checkType;
    }

    public String getSkuId() {
        return skuId;
    }

    public String getSkuName() {
        return skuName;
    }

    public String getPrice() {
        return price;
    }

    public String getBasePrice() {
        return basePrice;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getSkuState() {
        return skuState;
    }

    public int getSkuNum() {
        return skuNum;
    }

    public String getSkuStateName() {
        return skuStateName;
    }

    public String getLadderName() {
        return ladderName;
    }

    public String getLadderId() {
        return ladderId;
    }

    public String getInfoId() {
        return infoId;
    }

    public boolean getCanUse() {
        return canUse;
    }

    public void setCheckType(int checkType) {
        this.checkType = checkType;
    }

    public List<CartPromotion> getTags() {
        return tags;
    }

    public void setTags(List<CartPromotion> tags) {
        this.tags = tags;
    }
}
