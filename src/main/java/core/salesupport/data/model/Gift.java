/*
 * A Serializable, read-only gift line with its SKU id, name, count, price and promotion type.
 */
package core.salesupport.data.model;

import java.io.Serializable;

/**
 * Description: 赠品
 */
public class Gift implements Serializable {
    /**
     * skuId is boxed, so a missing id is null, while the primitive count, price and type read 0.
     */
    private Long skuId;
    private String skuName;
    private int skuCount;
    private long skuPrice;
    private int promotionType;

    public Long getSkuId() {
        return skuId;
    }

    public String getSkuName() {
        return skuName;
    }

    public int getSkuCount() {
        return skuCount;
    }

    public long getSkuPrice() {
        return skuPrice;
    }

    public int getPromotionType() {
        return promotionType;
    }
}
