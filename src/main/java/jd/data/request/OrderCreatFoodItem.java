package jd.data.request;

import java.io.Serializable;

public class OrderCreatFoodItem implements Serializable {

    private String skuId;
    private String skuName;
    private String skuCount;
    private String skuJdPrice;
    private String storeId;
    private String orgCode;
    private String venderName;

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public String getSkuCount() {
        return skuCount;
    }

    public void setSkuCount(String skuCount) {
        this.skuCount = skuCount;
    }

    public String getSkuJdPrice() {
        return skuJdPrice;
    }

    public void setSkuJdPrice(String skuJdPrice) {
        this.skuJdPrice = skuJdPrice;
    }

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

    public String getVenderName() {
        return venderName;
    }

    public void setVenderName(String venderName) {
        this.venderName = venderName;
    }
}
