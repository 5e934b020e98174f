package core.shopcart.data.result;

import java.util.List;

/**
 * 全部购物车中的一个门店：商品分组、合计、优惠、结算按钮、授权与运费信息。
 */
public class CartShopResult {

    private String storeId;
    private String orgCode;
    private String storeName;
    private boolean wholeStore;//是否全场满减
    private List<CartGroupResult> itemList;

    private int buttonState;//0可结算
    private String buttonName;

    private String totalPriceName;
    private String totalPriceValue;
    private String discountName;
    private String discountValue;
    private String payMoneyName;
    private String payMoneyPriceValue;

    private boolean authorize;
    private String tipAuthorize;
    private String headAuthorize;

    private CartFreightInfo freightInfo;

    public String getStoreId() {
        return storeId;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public String getStoreName() {
        return storeName;
    }

    public boolean isWholeStore() {
        return wholeStore;
    }

    public List<CartGroupResult> getItemList() {
        return itemList;
    }

    public int getButtonState() {
        return buttonState;
    }

    public String getButtonName() {
        return buttonName;
    }

    public String getTotalPriceName() {
        return totalPriceName;
    }

    public String getTotalPriceValue() {
        return totalPriceValue;
    }

    public String getDiscountName() {
        return discountName;
    }

    public String getDiscountValue() {
        return discountValue;
    }

    public String getPayMoneyName() {
        return payMoneyName;
    }

    public String getPayMoneyPriceValue() {
        return payMoneyPriceValue;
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

    public CartFreightInfo getFreightInfo() {
        return freightInfo;
    }
}
