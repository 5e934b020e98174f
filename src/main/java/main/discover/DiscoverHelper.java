package main.discover;

import android.content.Context;

import jd.utils.StoreHomeHelper;

/**
 * 发现页跳门店：全球购门店进全球购首页，其余进普通门店首页。
 * needAnchorSku 为 true 时定位到 skuId 所在楼层。
 */
public class DiscoverHelper {

    public static void gotoStoreHome(Context context, boolean isGlb, boolean needAnchorSku, String storeId,
            String venderId, String skuId, long pageId, String topImg, String storeName) {
        if (isGlb) {
            StoreHomeHelper.gotoGlbHome(context, storeId, venderId, skuId, null, null, pageId, topImg, storeName,
                    needAnchorSku, StoreHomeHelper.TYPE_STORE);
        } else {
            StoreHomeHelper.gotoStoreHome(context, storeId, venderId, skuId, null, null, needAnchorSku,
                    StoreHomeHelper.TYPE_STORE);
        }
    }
}
