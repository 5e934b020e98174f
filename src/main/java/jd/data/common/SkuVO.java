package jd.data.common;

import core.settlement.model.data.common.PromotionInfo;

import java.io.Serializable;
import java.util.List;

public class SkuVO implements Serializable {
    private String img;
    private int maxPurchaseNum;
    private int minPurchaseNum;
    private int editorPurchaseNum;
    private List<PromotionInfo> promotionList;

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

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getMaxPurchaseNum() {
        return maxPurchaseNum;
    }

    public void setMaxPurchaseNum(int maxPurchaseNum) {
        this.maxPurchaseNum = maxPurchaseNum;
    }

    public int getMinPurchaseNum() {
        return minPurchaseNum;
    }

    public void setMinPurchaseNum(int minPurchaseNum) {
        this.minPurchaseNum = minPurchaseNum;
    }

    public int getEditorPurchaseNum() {
        return editorPurchaseNum;
    }

    public void setEditorPurchaseNum(int editorPurchaseNum) {
        this.editorPurchaseNum = editorPurchaseNum;
    }

    public List<PromotionInfo> getPromotionList() {
        return promotionList;
    }

    public void setPromotionList(List<PromotionInfo> promotionList) {
        this.promotionList = promotionList;
    }
}
