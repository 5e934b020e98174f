package jd;

import java.io.Serializable;

public class ProductVO implements Serializable {

    private long skuId;
    private String skuName;
    private int skuNum;
    private double skuPrice;
    private int subFoodId;

    public long getSkuId() {
        return skuId;
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public int getSkuNum() {
        return skuNum;
    }

    public void setSkuNum(int skuNum) {
        this.skuNum = skuNum;
    }

    public double getSkuPrice() {
        return skuPrice;
    }

    public void setSkuPrice(double skuPrice) {
        this.skuPrice = skuPrice;
    }

    public int getSubFoodId() {
        return subFoodId;
    }

    public void setSubFoodId(int subFoodId) {
        this.subFoodId = subFoodId;
    }
}
