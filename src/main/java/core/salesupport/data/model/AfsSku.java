package core.salesupport.data.model;

/**
 * 售后申请中的一个商品：checkState 1 已选、2 未选、其它不可选；applyNum 不超过 maxApplyNum
 */
public class AfsSku {

    private Long sku;
    private String name;
    private String imgPath;
    private String price;
    private String priceStr;
    private String promotionPrice;
    private String promotionPriceStr;
    private int applyNum;
    private int maxApplyNum;
    private int checkState;

    public Long getSku() {
        return sku;
    }

    public void setSku(Long sku) {
        this.sku = sku;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPriceStr() {
        return priceStr;
    }

    public void setPriceStr(String priceStr) {
        this.priceStr = priceStr;
    }

    public String getPromotionPrice() {
        return promotionPrice;
    }

    public void setPromotionPrice(String promotionPrice) {
        this.promotionPrice = promotionPrice;
    }

    public String getPromotionPriceStr() {
        return promotionPriceStr;
    }

    public void setPromotionPriceStr(String promotionPriceStr) {
        this.promotionPriceStr = promotionPriceStr;
    }

    public int getApplyNum() {
        return applyNum;
    }

    public void setApplyNum(int applyNum) {
        this.applyNum = applyNum;
    }

    public int getMaxApplyNum() {
        return maxApplyNum;
    }

    public void setMaxApplyNum(int maxApplyNum) {
        this.maxApplyNum = maxApplyNum;
    }

    public int getCheckState() {
        return checkState;
    }

    public void setCheckState(int checkState) {
        this.checkState = checkState;
    }
}
