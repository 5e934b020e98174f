package main.storehome.utils;

/**
 * 门店宫格商品页（一个分类）的参数
 */
public class GridBean {

    private String storeId;
    private String orgCode;
    private String catId;
    private String promotLabel;
    private String skuId;
    private boolean showCart;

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

    public String getCatId() {
        return catId;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    public String getPromotLabel() {
        return promotLabel;
    }

    public void setPromotLabel(String promotLabel) {
        this.promotLabel = promotLabel;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public boolean isShowCart() {
        return showCart;
    }

    public void setShowCart(boolean showCart) {
        this.showCart = showCart;
    }
}
