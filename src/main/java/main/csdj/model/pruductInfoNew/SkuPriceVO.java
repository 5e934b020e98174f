package main.csdj.model.pruductInfoNew;

/**
 * 商品价格：有促销时 basicPrice 为原价，realTimePrice 为促销价
 */
public class SkuPriceVO {

    private String basicPrice;
    private String realTimePrice;
    private boolean promotion;

    public String getBasicPrice() {
        return basicPrice;
    }

    public void setBasicPrice(String basicPrice) {
        this.basicPrice = basicPrice;
    }

    public String getRealTimePrice() {
        return realTimePrice;
    }

    public void setRealTimePrice(String realTimePrice) {
        this.realTimePrice = realTimePrice;
    }

    public boolean isPromotion() {
        return promotion;
    }

    public void setPromotion(boolean promotion) {
        this.promotion = promotion;
    }
}
