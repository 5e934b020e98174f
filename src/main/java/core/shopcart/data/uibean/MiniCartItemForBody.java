/*
 * Holds what is shown for one mini cart line: SKU identity, prices as strings, count, selection
 * and state, suit grouping, gift choice data, Tag labels, a PromotePrice pair, discount tips and
 * the four fields of one action button. Every field has one plain getter and setter and no logic,
 * so unset fields stay null, false or 0. Most SKU fields share names with MiniCartSkuInfo, but
 * checkType and skuState change type from int to boolean and String, and the PromotePrice field is
 * named promotePriceDisplay here.
 */
package core.shopcart.data.uibean;

import core.shopcart.data.result.DiscountTipInfo;
import core.shopcart.data.result.MiniCartGiftInfo;
import core.shopcart.data.result.PromotePrice;

import java.util.List;

import main.csdj.model.pruductInfoNew.Tag;

public class MiniCartItemForBody {

    private String skuId;
    private String imageUrl;
    private String price;
    private String basePrice;
    private String skuName;
    /**
     * A boolean, whereas MiniCartSkuInfo.checkType is an int, so filling this from it requires
     * choosing which numbers count as true.
     */
    private boolean checkType;
    private String skuStateName;
    /**
     * Text here but an int in MiniCartSkuInfo, so copying turns the number into a string.
     */
    private String skuState;
    private int cartNum;

    private String promotionTip;
    private String infoId;
    /**
     * The isGift field is exposed as the property gift through isGift and setGift.
     */
    private boolean isGift;
    /**
     * The accessors are setSuit and isSuit, while CartItemForBody uses setIsSuit for a field of
     * the same name, so code moving values between the two beans must call each by its own name;
     * the same holds for isFirst, isLast and isFullForStore.
     */
    private boolean isSuit;
    /**
     * The array reference is handed in and out as is, so outside changes to it show here.
     */
    private String[] suitDescrip;
    private String suitName;
    private boolean isFirst;
    private boolean isLast;
    private boolean isFullForStore;
    private String suitType;

    /**
     * Uses the Tag type like MiniCartSkuInfo, not the CartPromotion list of CartItemForBody.
     */
    private List<Tag> tags;

    /**
     * giftCounts, giftCanChooseNum and the size of giftList are separate values; nothing here
     * keeps them consistent, so each must be set on its own.
     */
    private int giftCounts;
    private List<MiniCartGiftInfo> giftList;
    private String giftButton;
    private String giftNumsDesc;
    private int giftCanChooseNum;
    private int giftType;
    /**
     * Kept as text and not tied to any other field here.
     */
    private String activityId;
    private String giftPannelTitle;

    // 促销价信息
    private PromotePrice promotePriceDisplay;
    /**
     * A plain int with no range check, stored alongside promotePriceDisplay but not linked to it,
     * so either can be set without the other.
     */
    private int promotionType;

    /**
     * An int rather than a boolean, so it can hold more than two values; it is 0 until set.
     */
    private int addOnOff;

    // 优惠券/消费券列表
    private List<DiscountTipInfo.DiscountTip> discountTips;

    // value/bool/跳转名称/颜色code
    private String button;
    /**
     * button, buttonFlag, jumpName and colorCode are four independent fields, and setting one
     * leaves the others unchanged.
     */
    private boolean buttonFlag;
    private String jumpName;
    private String colorCode;

    public String getColorCode() {
        return colorCode;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    public String getJumpName() {
        return jumpName;
    }

    public void setJumpName(String jumpName) {
        this.jumpName = jumpName;
    }

    public boolean isButtonFlag() {
        return buttonFlag;
    }

    public void setButtonFlag(boolean buttonFlag) {
        this.buttonFlag = buttonFlag;
    }

    public String getButton() {
        return button;
    }

    public void setButton(String button) {
        this.button = button;
    }
    
    public String getBasePrice() {
        return basePrice;
    }

    public void setBasePrice(String basePrice) {
        this.basePrice = basePrice;
    }

    public boolean isSuit() {
        return isSuit;
    }

    public void setSuit(boolean suit) {
        isSuit = suit;
    }

    public boolean isFullForStore() {
        return isFullForStore;
    }

    public void setFullForStore(boolean fullForStore) {
        isFullForStore = fullForStore;
    }

    public boolean isLast() {
        return isLast;
    }

    public void setLast(boolean last) {
        isLast = last;
    }

    public boolean isFirst() {
        return isFirst;
    }

    public void setFirst(boolean first) {
        isFirst = first;
    }

    public int getGiftType() {
        return giftType;
    }

    public void setGiftType(int giftType) {
        this.giftType = giftType;
    }

    public boolean isGift() {
        return isGift;
    }

    public void setGift(boolean gift) {
        isGift = gift;
    }

    public String getSuitType() {
        return suitType;
    }

    public void setSuitType(String suitType) {
        this.suitType = suitType;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public String getSkuState() {
        return skuState;
    }

    public void setSkuState(String skuState) {
        this.skuState = skuState;
    }

    public String getSkuStateName() {
        return skuStateName;
    }

    public void setSkuStateName(String skuStateName) {
        this.skuStateName = skuStateName;
    }

    public int getCartNum() {
        return cartNum;
    }

    public void setCartNum(int cartNum) {
        this.cartNum = cartNum;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getGiftButton() {
        return giftButton;
    }

    public void setGiftButton(String giftButton) {
        this.giftButton = giftButton;
    }

    public List<MiniCartGiftInfo> getGiftList() {
        return giftList;
    }

    public void setGiftList(List<MiniCartGiftInfo> giftList) {
        this.giftList = giftList;
    }

    public String getGiftNumsDesc() {
        return giftNumsDesc;
    }

    public void setGiftNumsDesc(String giftNumsDesc) {
        this.giftNumsDesc = giftNumsDesc;
    }

    public int getGiftCanChooseNum() {
        return giftCanChooseNum;
    }

    public void setGiftCanChooseNum(int giftCanChooseNum) {
        this.giftCanChooseNum = giftCanChooseNum;
    }

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public String getGiftPannelTitle() {
        return giftPannelTitle;
    }

    public void setGiftPannelTitle(String giftPannelTitle) {
        this.giftPannelTitle = giftPannelTitle;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    public String getPromotionTip() {
        return promotionTip;
    }

    public void setPromotionTip(String promotionTip) {
        this.promotionTip = promotionTip;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean isCheckType() {
        return checkType;
    }

    public void setCheckType(boolean checkType) {
        this.checkType = checkType;
    }

    public String getSuitName() {
        return suitName;
    }

    public void setSuitName(String suitName) {
        this.suitName = suitName;
    }

    public String[] getSuitDescrip() {
        return suitDescrip;
    }

    public void setSuitDescrip(String[] suitDescrip) {
        this.suitDescrip = suitDescrip;
    }

    public PromotePrice getPromotePriceDisplay() {
        return promotePriceDisplay;
    }

    public void setPromotePriceDisplay(PromotePrice promotePriceDisplay) {
        this.promotePriceDisplay = promotePriceDisplay;
    }

    public void setGiftCounts(int giftCounts) {
        this.giftCounts = giftCounts;
    }

    public int getGiftCounts() {
        return giftCounts;
    }

    public void setPromotionType(int promotionType) {
        this.promotionType = promotionType;
    }

    public int getPromotionType() {
        return promotionType;
    }

    public int getAddOnOff() {
        return addOnOff;
    }

    public void setAddOnOff(int addOnOff) {
        this.addOnOff = addOnOff;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    /**
     * Returns the stored list itself, which is null if never set; its entries are
     * DiscountTipInfo.DiscountTip instances.
     */
    public List<DiscountTipInfo.DiscountTip> getDiscountTips() {
        return discountTips;
    }

    public void setDiscountTips(List<DiscountTipInfo.DiscountTip> discountTips) {
        this.discountTips = discountTips;
    }
}
