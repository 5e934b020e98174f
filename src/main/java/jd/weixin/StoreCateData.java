package jd.weixin;

import java.util.List;

/**
 * Body of the store's "all products by category" search: the store, its categories and the
 * product to show first.
 */
public class StoreCateData {
    private String storeId;
    private String skuId;
    private List catIds;

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public List getCatIds() {
        return catIds;
    }

    public void setCatIds(List catIds) {
        this.catIds = catIds;
    }
}
