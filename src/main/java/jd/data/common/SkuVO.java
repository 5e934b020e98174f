package jd.data.common;

import java.io.Serializable;

public class SkuVO implements Serializable {

    private long skuId;
    private String name;
    private double price;
    private int quantity;
    private int subFoodId;

    public long getSkuId() {
        return skuId;
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getSubFoodId() {
        return subFoodId;
    }

    public void setSubFoodId(int subFoodId) {
        this.subFoodId = subFoodId;
    }
}
