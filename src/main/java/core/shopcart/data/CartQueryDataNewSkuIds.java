package core.shopcart.data;

import core.shopcart.data.result.MiniCartGroupResult;
import core.shopcart.data.result.MiniCartShopResult;
import core.shopcart.data.result.MiniCartSkuInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 门店购物车里的商品 id 与数量（不含赠品），门店商品列表用来标出已加购的商品。
 */
public class CartQueryDataNewSkuIds {

    private List<CartSkuIds> skuIds = new ArrayList<>();

    public List<CartSkuIds> getSkuIds() {
        return skuIds;
    }

    /**
     * 从单门店购物车的返回中取出每个非赠品商品的 id 与数量，同一商品的数量相加。
     */
    public static CartQueryDataNewSkuIds from(MiniCartShopResult shop) {
        CartQueryDataNewSkuIds data = new CartQueryDataNewSkuIds();
        if (shop == null || shop.getItemList() == null) {
            return data;
        }
        for (MiniCartGroupResult group : shop.getItemList()) {
            if (group == null || group.getSkuList() == null) {
                continue;
            }
            for (MiniCartSkuInfo sku : group.getSkuList()) {
                if (sku == null || sku.isGift() || sku.getSkuId() == null) {
                    continue;
                }
                CartSkuIds found = null;
                for (CartSkuIds ids : data.skuIds) {
                    if (ids.skuid.equals(sku.getSkuId())) {
                        found = ids;
                        break;
                    }
                }
                if (found == null) {
                    data.skuIds.add(new CartSkuIds(sku.getSkuId(), sku.getCartNum()));
                } else {
                    found.num += sku.getCartNum();
                }
            }
        }
        return data;
    }

    public static class CartSkuIds {
        private String skuid;
        private int num;

        public CartSkuIds(String skuid, int num) {
            this.skuid = skuid;
            this.num = num;
        }

        public String getSkuid() {
            return skuid;
        }

        public int getNum() {
            return num;
        }
    }
}
