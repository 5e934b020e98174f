/*
 * Holds one cart item's price, image, name, stock state, check type, ladder data, promotion tags
 * and selection flag. Most fields are read-only; only selected, checkType and tags have setters.
 * trasfer turns the item into a CartSkuInfo2 so it can be handled like an ordinary cart SKU.
 */
package core.shopcart.data.result;

import java.util.List;

public class CartGiftInfo2 {
    /**
     * 当前商品的价格
     */
    private String price;
    /**
     * 当前商品的展示图片
     */
    private String imageUrl;
    /**
     * 商品描述
     */
    private String skuName;
    /**
     * 购买状态【0或2：无货】
     */

    private int skuState;
    /**
     * 购物车选择类型
     */
    private int checkType;
    /**
     * 商品skuid
     */
    private String skuId;
    /**
     * 基准价
     */
    private String basePrice;

    /**
     * Item quantity; trasfer copies it into the cart count of the converted item.
     */
    private int skuNum;


    private String skuStateName;

    private String ladderName;
    private String ladderId;
    private String infoId;
    private boolean canUse;
    private boolean selected;

    private List<CartPromotion> tags;

    /**
     * Copies base price, quantity, check type, image, price, id, name and state across; the ladder
     * fields, infoId, canUse, selected and tags are not carried over.
     */
    public CartSkuInfo2 trasfer() {
        CartSkuInfo2 cartSkuInfo = new CartSkuInfo2();
        cartSkuInfo.setBasePrice(basePrice);
        cartSkuInfo.setCartNum(skuNum);
        cartSkuInfo.setCheckType(checkType);
        cartSkuInfo.setImageUrl(imageUrl);
        cartSkuInfo.setPrice(price);
        cartSkuInfo.setSkuId(skuId);
        cartSkuInfo.setSkuName(skuName);
        cartSkuInfo.setSkuState(skuState);
        // States 0 and 2 force the state name to 无货 (out of stock), whatever skuStateName holds;
        // e.g. state 2 with name "X" yields 无货, while state 1 keeps "X".
        if (skuState == 0 || skuState == 2) {
            cartSkuInfo.setSkuStateName("无货");
        } else {
            cartSkuInfo.setSkuStateName(skuStateName);
        }
        return cartSkuInfo;
    }

    /**
     * Selection flag kept apart from checkType; trasfer does not copy it.
     */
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
