/*
 * Receives the sku-id list that ShopCartTrasfer.refreshCartShop extracts from a successful store
 * cart query.
 */
package core.shopcart.base;

import core.shopcart.data.CartQueryDataNewSkuIds;

import java.util.List;

/**
 * 购物车数量改变回掉
 */
public interface CartNumListener {
    void onSuccess(List<CartQueryDataNewSkuIds.CartSkuIds> skuIds);
}
