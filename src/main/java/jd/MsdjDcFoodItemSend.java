package jd;

import java.io.Serializable;

public class MsdjDcFoodItemSend implements Serializable {

    private long foodId;
    private String foodName;
    private double price;
    private int quantity;
    private int subFoodId;

    public long getFoodId() {
        return foodId;
    }

    public void setFoodId(long foodId) {
        this.foodId = foodId;
    }

    public String getFoodName() {
        return foodName;
    }

    public void setFoodName(String foodName) {
        this.foodName = foodName;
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
