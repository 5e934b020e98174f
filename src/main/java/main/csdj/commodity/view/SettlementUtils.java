/*
 * Parses a mini-cart JSON response with Gson and reports how many units of one SKU the cart holds.
 * It walks from the result to its groups and then to each group's SKU list. Blank arguments, JSON
 * that fails to parse, a null result or a code other than "0" all give the caller's default. A
 * successful response with no items gives 0.
 */
package main.csdj.commodity.view;

import android.text.TextUtils;

import com.google.gson.Gson;

import core.shopcart.data.result.MiniCartGroupResult;
import core.shopcart.data.result.MiniCartResult;
import core.shopcart.data.result.MiniCartShopResult;
import core.shopcart.data.result.MiniCartSkuInfo;

import java.util.Iterator;
import java.util.List;

public class SettlementUtils {

    /**
     * get sku count by type 0
     * @param data mini cart json
     */
    static public int getSkuCountsByType0(final String data, final String skuId, final int defValue) {

        // A blank data or skuId skips straight to defValue.
        if (!TextUtils.isEmpty(data) && !TextUtils.isEmpty(skuId)) {

            MiniCartResult cartQueryData;

            try {
                // Any parse exception returns defValue instead of propagating.
                cartQueryData = new Gson().fromJson(data, MiniCartResult.class);
            } catch (Exception e) {
                return defValue;
            }

            // A null parse result or any code other than "0" falls through to defValue.
            if (null != cartQueryData && "0".equals(cartQueryData.getCode())) {
                MiniCartShopResult miniCartShopResult = cartQueryData.getResult();
                if (null == miniCartShopResult) {
                    return 0; // Empty cart
                }
                List<MiniCartGroupResult> miniCartGroupResult = miniCartShopResult.getItemList();
                if (null == miniCartGroupResult || miniCartGroupResult.isEmpty()) {
                    return 0;// Empty cart
                }
                // Stays true only when every group has a null or empty SKU list. A cart whose
                // groups hold SKUs, but not this one, returns defValue rather than 0.
                boolean emptyCart = true;
                for (MiniCartGroupResult item : miniCartGroupResult) {
                    List<MiniCartSkuInfo> miniCartSkuInfos = item.getSkuList();
                    if (null == miniCartSkuInfos || miniCartSkuInfos.isEmpty()) {
                        continue;// Empty group
                    }
                    emptyCart = false;
                    for (MiniCartSkuInfo skuInfo : miniCartSkuInfos) {
                        // The first match wins, so a SKU listed in two groups reports the count
                        // from the earlier group.
                        if (skuInfo.getSkuId().equals(skuId)) {
                            return skuInfo.getCartNum(); // Item found
                        }
                    }
                }
                if (emptyCart) {
                    return 0;// Empty cart
                }
            }
        }
        return defValue;
    }

}
