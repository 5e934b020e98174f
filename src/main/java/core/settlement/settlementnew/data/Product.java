package core.settlement.settlementnew.data;

import java.util.List;
import core.settlement.model.data.common.PromotionInfo;

/**
 * A product of the new settlement page: picture, name, promotion tag type, price lines and totals (yuan).
 */
public class Product {

    private long skuId;
    private String img;
    private String name;
    private String type;
    private int quantity;
    private double money;
    private double storeMoney;
    private List<PromotionInfo> promotionList;

    public long getSkuId() {
        return skuId;
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public double getStoreMoney() {
        return storeMoney;
    }

    public void setStoreMoney(double storeMoney) {
        this.storeMoney = storeMoney;
    }

    public List<PromotionInfo> getPromotionList() {
        return promotionList;
    }

    public void setPromotionList(List<PromotionInfo> promotionList) {
        this.promotionList = promotionList;
    }
}
