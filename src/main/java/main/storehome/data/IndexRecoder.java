package main.storehome.data;

/**
 * 记录门店首页当前定位的分类和商品
 */
public class IndexRecoder {

    private String catId;
    private String promotLable;
    private String skuId;

    public String getCatId() {
        return catId;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    public String getPromotLable() {
        return promotLable;
    }

    public void setPromotLable(String promotLable) {
        this.promotLable = promotLable;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }
}
