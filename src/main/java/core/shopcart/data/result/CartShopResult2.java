/*
 * One store's section of the newer cart: store identity, payment label and amount text, total
 * count and a list of CartGroupResult2 item rows. Most fields have only getters. current, isNUll,
 * pageId, show and topImg can also be set. pageId, show and topImg are also public, so code can
 * change them directly as well as through their setters.
 */
package core.shopcart.data.result;

import java.util.List;

public class CartShopResult2 {

    /**
     * Has a getter only, so it stays 0 unless filled from outside.
     */
    private int totalNum;
    private String orgCode;
    private String storeId;
    private String storeName;
    private String openJPIndustry;
    private String payMoneyName;
    private String payMoneyPriceValue;
    private List<CartGroupResult2> itemList;
    private boolean current;
    /**
     * The accessors are spelled isNUll() and setNUll(). Keep that spelling when calling them or
     * mapping to them.
     */
    private boolean isNUll;
    public String pageId;
    public boolean show;
    public String topImg;

    public String getTopImg() {
        return topImg;
    }

    public void setTopImg(String topImg) {
        this.topImg = topImg;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    /**
     * Declared after the methods, but an ordinary instance field read through getStoreImgUrl(). It
     * has no setter.
     */
    private String storeImgUrl;

    public String getOpenJPIndustry() {
        return openJPIndustry;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public String getStoreImgUrl() {
        return storeImgUrl;
    }

    public String getPayMoneyPriceValue() {
        return payMoneyPriceValue;
    }

    public String getPayMoneyName() {
        return payMoneyName;
    }

    public List<CartGroupResult2> getItemList() {
        return itemList;
    }

    public int getTotalNum() {
        return totalNum;
    }


    public boolean isCurrent() {
        return current;
    }

    public void setCurrent(boolean current) {
        this.current = current;
    }

    public boolean isNUll() {
        return isNUll;
    }

    public void setNUll(boolean NUll) {
        isNUll = NUll;
    }
}
