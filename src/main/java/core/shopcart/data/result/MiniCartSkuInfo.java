/*
 * Holds one SKU entry as plain mutable fields with a getter and setter for each, and no logic,
 * checks or defaults beyond Java's own null, 0 and false. Prices are kept as text and never parsed
 * here, and promotion detail sits in a nested PromotePrice object alongside the flat price and
 * basePrice. Its tags, promotionType and giftCounts match fields of the same name and type on
 * MiniCartItemForBody. There the PromotePrice field is named promotePriceDisplay, and checkType
 * and skuState are a boolean and a String instead.
 */
package core.shopcart.data.result;

import java.util.List;

import main.csdj.model.pruductInfoNew.Tag;

public class MiniCartSkuInfo {
    
    /**
     * The list reference is stored and returned as given with no copy, so later changes a caller
     * makes to the list show through this object.
     */
    private List<Tag> tags;
    private PromotePrice promotePrice;
    private int promotionType;
    
    public String getSkuName() {
        return skuName;
    }
    
    private String skuName;
    private String price;
    private String basePrice;
    private String imageUrl;
    private String skuId;
    private int cartNum;
    private int skuState;
    private String skuStateName;
    private String infoId;

    /** 是赠品 */
    private boolean isGift;
    /** 选择状态 */
    private int checkType;
    private String promotionTip;
    
    private int giftCounts;
    
    public String getPrice() {
        return price;
    }
    
    public String getBasePrice() {
        return basePrice;
    }
    
    public String getImageUrl() {
        return imageUrl;
    }
    
    public String getSkuId() {
        return skuId;
    }
    
    public int getCartNum() {
        return cartNum;
    }
    
    public int getSkuState() {
        return skuState;
    }
    
    public String getSkuStateName() {
        return skuStateName;
    }
    
    public String getInfoId() {
        return infoId;
    }
    
    public boolean isGift() {
        return isGift;
    }
    
    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setBasePrice(String basePrice) {
        this.basePrice = basePrice;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public void setCartNum(int cartNum) {
        this.cartNum = cartNum;
    }

    public void setSkuState(int skuState) {
        this.skuState = skuState;
    }

    public void setSkuStateName(String skuStateName) {
        this.skuStateName = skuStateName;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public void setGift(boolean gift) {
        isGift = gift;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    public int getCheckType() {
        return checkType;
    }

    public void setCheckType(int checkType) {
        this.checkType = checkType;
    }

    public String getPromotionTip() {
        return promotionTip;
    }

    public void setPromotionTip(String promotionTip) {
        this.promotionTip = promotionTip;
    }

    public PromotePrice getPromotePrice() {
        return promotePrice;
    }

    public void setPromotePrice(PromotePrice promotePrice) {
        this.promotePrice = promotePrice;
    }

    public void setPromotionType(int promotionType) {
        this.promotionType = promotionType;
    }

    public int getPromotionType() {
        return promotionType;
    }

    public void setGiftCounts(int giftCounts) {
        this.giftCounts = giftCounts;
    }

    public int getGiftCounts() {
        return giftCounts;
    }
}
