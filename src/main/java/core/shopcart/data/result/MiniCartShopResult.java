/*
 * One store's section of the mini cart: store identity, total count, pay amount, checkout button
 * state, authorization texts, discount texts and tips, and a list of MiniCartGroupResult groups.
 * Only storeId, orgCode, storeName, openJPIndustry, fullDisTips and discountTipInfo have setters.
 * The other fields are read-only from this class and keep Java defaults unless filled from
 * outside.
 */
package core.shopcart.data.result;

import java.util.List;

public class MiniCartShopResult {

    private int totalNum;
    private String orgCode;
    private String storeId;
    private String storeName;
    private String openJPIndustry;
    /**
     * Pay amount kept as text. No arithmetic is done on it here.
     */
    private String payMoneyPriceValue;
    /**
     * Each entry is one group of rows. Its per-group gift and discount data sit inside
     * MiniCartGroupResult.
     */
    private List<MiniCartGroupResult> itemList;

    /**
     * buttonState is an int code with no meaning fixed here, and 0 until filled. buttonName is its
     * label text.
     */
    private int buttonState;
    private String buttonName;

    /**
     * Paired with the tipAuthorize and headAuthorize texts. All three are read-only here.
     */
    private boolean authorize;
    private String tipAuthorize;
    private String headAuthorize;

    /**
     * discountValue, discountName and discountDesc are all text. None of them is parsed or summed
     * in this class.
     */
    private String discountValue;
    private String discountName;
    private String discountDesc;
    private String discountPromptMsg;//优惠信息

    /**
     * A boolean with a getter only, false unless filled from outside.
     */
    private boolean wholeStore;

    private String fullDisTips;//满减提示
    private String freightTip;//凑运费提示
    /**
     * Text with a getter only. Nothing here builds it from item counts or weights.
     */
    private String numWeightDesc;
    /**
     * Store-level tips whose own addOnOff is separate from each group's addOnOff. It is one of the
     * few fields with a setter.
     */
    private DiscountTipInfo discountTipInfo;

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getOpenJPIndustry() {
        return openJPIndustry;
    }

    public void setOpenJPIndustry(String openJPIndustry) {
        this.openJPIndustry = openJPIndustry;
    }

    public String getFullDisTips() {
        return fullDisTips;
    }

    public void setFullDisTips(String fullDisTips) {
        this.fullDisTips = fullDisTips;
    }

    public String getFreightTip() {
        return freightTip;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public boolean isWholeStore() {
        return wholeStore;
    }

    public boolean isAuthorize() {
        return authorize;
    }

    public String getTipAuthorize() {
        return tipAuthorize;
    }

    public String getHeadAuthorize() {
        return headAuthorize;
    }

    public String getDiscountValue() {
        return discountValue;
    }

    public String getDiscountName() {
        return discountName;
    }

    public String getDiscountDesc() {
        return discountDesc;
    }

    public String getPayMoneyPriceValue() {
        return payMoneyPriceValue;
    }

    public int getButtonState() {
        return buttonState;
    }

    public String getButtonName() {
        return buttonName;
    }

    public List<MiniCartGroupResult> getItemList() {
        return itemList;
    }

    public String getNumWeightDesc() {
        return numWeightDesc;
    }

    public String getDiscountPromptMsg() {
        return discountPromptMsg;
    }

    public DiscountTipInfo getDiscountTipInfo() {
        return discountTipInfo;
    }

    public void setDiscountTipInfo(DiscountTipInfo discountTipInfo) {
        this.discountTipInfo = discountTipInfo;
    }
}
