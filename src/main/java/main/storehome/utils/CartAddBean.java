package main.storehome.utils;

import core.shopcart.data.CartRequest;
import java.util.List;

/**
 * 购物车数据变化后通过 EventBus 通知各商品列表刷新加购数量
 */
public class CartAddBean {

    private List<String> deleteSkuIds;
    private List<CartRequest.Sku> skus;
    private int type;

    public List<String> getDeleteSkuIds() {
        return deleteSkuIds;
    }

    public void setDeleteSkuIds(List<String> deleteSkuIds) {
        this.deleteSkuIds = deleteSkuIds;
    }

    public List<CartRequest.Sku> getSkus() {
        return skus;
    }

    public void setSkus(List<CartRequest.Sku> skus) {
        this.skus = skus;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
