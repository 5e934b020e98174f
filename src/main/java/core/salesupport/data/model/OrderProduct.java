/*
 * One product line of an order offered for after-sale. It holds the order id, image, name and SKU,
 * the regular and promotion prices as raw numbers and as display strings, the quantities, the
 * promotion types and two after-sale flags. Only sku, canApplyAfs and showAfsDetail have setters,
 * and every other field is read-only.
 */
package core.salesupport.data.model;

/**
 * Description: 订单中的商品信息
 */
public class OrderProduct {
    private  Long  orderId;
    private String imgPath;
    private  String name;
    /**
     * sku is a boxed Long, so setSku accepts null.
     */
    private Long sku;
    private long price;
    private String priceStr;
    /**
     * promotionPrice, num, promotionNum and promotionTypeForAfs are boxed and may be null, and
     * assigning a null one to a primitive throws NullPointerException.
     */
    private Long promotionPrice;
    private String promotionPriceStr;
    private Integer num;
    private Integer promotionNum;
    /**
     * promotionType is a primitive int that reads 0 when unset, while promotionTypeForAfs is a
     * nullable Integer.
     */
    private int promotionType;
    private Integer promotionTypeForAfs;
    private boolean canApplyAfs;
    private boolean showAfsDetail;
    private String totalPriceStr;

    public Long getPromotionPrice() {
        return promotionPrice;
    }

    public Integer getPromotionNum() {
        return promotionNum;
    }

    public String getPromotionPriceStr() {
        return promotionPriceStr;
    }

    public void setSku(Long sku) {
        this.sku = sku;
    }

    public void setCanApplyAfs(boolean canApplyAfs) {
        this.canApplyAfs = canApplyAfs;
    }

    public void setShowAfsDetail(boolean showAfsDetail) {
        this.showAfsDetail = showAfsDetail;
    }

    public Long getSku() {
        return sku;
    }

    public long getPrice() {
        return price;
    }

    public String getPriceStr() {
        return priceStr;
    }

    public Integer getNum() {
        return num;
    }

    public String getName() {
        return name;
    }

    public Long getOrderId() {
        return orderId;
    }

    public String getImgPath() {
        return imgPath;
    }

    public String getTotalPriceStr() {
        return totalPriceStr;
    }

    public int getPromotionType() {
        return promotionType;
    }

    public Integer getPromotionTypeForAfs() {
        return promotionTypeForAfs;
    }

    public boolean isCanApplyAfs() {
        return canApplyAfs;
    }

    public boolean isShowAfsDetail() {
        return showAfsDetail;
    }
}
