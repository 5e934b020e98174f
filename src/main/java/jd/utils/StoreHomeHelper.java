package jd.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import jd.app.Router;
import jd.ui.activity_transition.ActivityTransitionLauncher;

/**
 * Static helpers that assemble a Bundle of store or product extras and hand it to Router by route
 * name, or start the product screen with a transition from an image view.
 */
public class StoreHomeHelper {
    /**
     * Values written to the "type" extra; the short overloads pass TYPE_STORE.
     */
    public static final int TYPE_STORE = 0;
    public static final int TYPE_STORE_CART = 1;

    /**
     * Opens the store dispatch route with only store id, org code and TYPE_STORE, so no sku,
     * promotion, activity, image or page extras are set and "addcart" is false.
     */
    public static void gotoStoreHome(Context context, String storeId, String orgCode) {
        gotoStoreHome(context, storeId, orgCode, TYPE_STORE);
    }

    /**
     * Short form of the seven-argument gotoGlbHome with type fixed to TYPE_STORE.
     */
    public static void gotoGlbHome(Context context, String storeId, String orgCode, String topImg, String storeName,
            Long pageId) {
        gotoGlbHome(context, storeId, orgCode, topImg, storeName, pageId, TYPE_STORE);
    }

    public static void gotoStoreHome(Context context, String storeId, String orgCode, int type) {
        // setBundle skips null or empty strings, so a blank storeId gives a bundle with no
        // "storeId" key rather than an empty value.
        Bundle bundle = setBundle(storeId, orgCode, null, null, null, null, null, type, false);
        Router.getInstance().open("main.storehome.StoreHomeDispatchActivity", context, bundle);
    }

    public static void gotoGlbHome(Context context, String storeId, String orgCode, String topImg, String storeName,
            Long pageId, int type) {
        // Sku, promotion and activity are passed as null here, so only store, org, image, name,
        // page and type can reach the bundle.
        Bundle bundle = setGlbBundle(storeId, orgCode, null, null, null, topImg, storeName, pageId, type);
        Router.getInstance().open("main.storehome.StoreGlbActivity", context, bundle);
    }

    /**
     * Builds the extras shared by the store-home and goods-list routes. Each string is added only
     * when TextUtils.isEmpty is false, so readers must treat a missing key as "not given". "type"
     * and "addcart" are always written.
     */
    private static Bundle setBundle(String storeId, String orgCode, String skuId, String promotionType, String activityId,
            String topImg, Long pageId, int type, boolean addcart) {
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(storeId)) {
            bundle.putString("storeId", storeId);
        }
        if (!TextUtils.isEmpty(orgCode)) {
            bundle.putString("orgCode", orgCode);
        }
        if (!TextUtils.isEmpty(skuId)) {
            bundle.putString("skuId", skuId);
        }
        if (!TextUtils.isEmpty(promotionType)) {
            bundle.putString("promotionType", promotionType);
        }
        if (!TextUtils.isEmpty(activityId)) {
            bundle.putString("activityId", activityId);
        }
        if (!TextUtils.isEmpty(topImg)) {
            bundle.putString("topImg", topImg);
        }
        if (pageId != null) {
            // String concatenation stores the decimal text of the id, so 42L becomes "42" and -5L
            // becomes "-5"; readers get a string, not a long.
            bundle.putString("pageId", "" + pageId);

        }
        bundle.putInt("type", type);
        bundle.putBoolean("addcart", addcart);
        return bundle;
    }

    /**
     * Same skip-if-empty rule as setBundle, but it also carries storeName and never writes an
     * "addcart" key.
     */
    private static Bundle setGlbBundle(String storeId, String orgCode, String skuId, String promotionType,
            String activityId, String topImg, String storeName, Long pageId, int type) {
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(storeId)) {
            bundle.putString("storeId", storeId);
        }
        if (!TextUtils.isEmpty(storeName)) {
            bundle.putString("storeName", storeName);
        }
        if (!TextUtils.isEmpty(orgCode)) {
            bundle.putString("orgCode", orgCode);
        }
        if (!TextUtils.isEmpty(skuId)) {
            bundle.putString("skuId", skuId);
        }
        if (!TextUtils.isEmpty(promotionType)) {
            bundle.putString("promotionType", promotionType);
        }
        if (!TextUtils.isEmpty(activityId)) {
            bundle.putString("activityId", activityId);
        }
        if (!TextUtils.isEmpty(topImg)) {
            bundle.putString("topImg", topImg);
        }
        if (pageId != null) {
            bundle.putString("pageId", "" + pageId);
        }
        bundle.putInt("type", type);
        return bundle;
    }

    /**
     * @param needAnchorSku
     *            true:定位到SKU所在的楼层
     *            false: 定位到正常的店铺首页
     */
    public static void gotoStoreHome(Context context, String storeId, String orgCode, String skuId,
            String promotionType, String activityId, boolean needAnchorSku, int type) {
        // When needAnchorSku is false the sku id is replaced by null, so no "skuId" key is written
        // and the target has no sku to anchor on.
        Bundle bundle = setBundle(storeId, orgCode, !needAnchorSku ? null : skuId, promotionType, activityId, null,
                null, type, false);
        Router.getInstance().open("main.storehome.StoreHomeDispatchActivity", context, bundle);
    }

    /**
     * @param needAnchorSku
     *            true:定位到SKU所在的楼层
     *            false: 定位到正常的店铺首页
     */
    public static void gotoGlbHome(Context context, String storeId, String orgCode, String skuId, String promotionType,
            String activityId, Long pageId, String topImg, String storeName, boolean needAnchorSku, int type) {
        // Same anchor rule as the store-home overload: skuId reaches the bundle only when
        // needAnchorSku is true.
        Bundle bundle = setGlbBundle(storeId, orgCode, !needAnchorSku ? null : skuId, promotionType, activityId, topImg,
                storeName, pageId, type);
        Router.getInstance().open("main.storehome.StoreGlbActivity", context, bundle);
    }

    public static void gotoStoreGLBGoodsList(Context context, String storeId, String orgCode, String skuId, String catId,
            long pageId, String promotionType, String topImg, String activityId, int type) {
        // The primitive long pageId is boxed to a non-null Long, so "pageId" is always present on
        // this route; 0 becomes "0".
        Bundle bundle = setBundle(storeId, orgCode, skuId, promotionType, activityId, topImg, pageId, type, false);
        // catId is added after setBundle because that helper has no parameter for it; an empty
        // value is skipped like the others.
        if (!TextUtils.isEmpty(catId)) {
            bundle.putString("catId", catId);
        }
        Router.getInstance().open("main.storeglbhome.StoreGLBGoodsListActivity", context, bundle);
    }

    public static void gotoStoreGLBGoodsListAndAddCart(Context context, String storeId, String orgCode, String skuId,
            String catId, long pageId, String promotionType, String topImg, String activityId, int type) {
        // Identical to gotoStoreGLBGoodsList except that addcart is passed as true.
        Bundle bundle = setBundle(storeId, orgCode, skuId, promotionType, activityId, topImg, pageId, type, true);
        if (!TextUtils.isEmpty(catId)) {
            bundle.putString("catId", catId);
        }
        Router.getInstance().open("main.storeglbhome.StoreGLBGoodsListActivity", context, bundle);
    }

    public static void gotoStoreHomeAndAddCart(Context context, String storeId, String orgCode, String skuId,
            String promotionType, String activityId, boolean needAnchorSku, int type, boolean addcart) {
        // Unlike the other store-home overloads, the caller chooses addcart; image and page extras
        // are never set on this path.
        Bundle bundle = setBundle(storeId, orgCode, !needAnchorSku ? null : skuId, promotionType, activityId, null,
                null, type, addcart);
        Router.getInstance().open("main.storehome.StoreHomeDispatchActivity", context, bundle);
    }

    //跳转商品详情页 with 动画
    public static void gotoProductDetail(final Context context, String storeId, String orgCode, String skuId,
            ImageView imageView, String skuName, String basicPrice, String realTimePrice, String from) {
        gotoProductDetailAni(context, storeId, orgCode, skuId, imageView, skuName, basicPrice, realTimePrice, from);
    }

    //跳转商品详情页 带动画
    private static void gotoProductDetailAni(final Context context, String storeId, String orgCode, String skuId,
            ImageView imageView, String skuName, String basicPrice, String realTimePrice, String from) {
        // With no context nothing is built or launched.
        if (context == null) {
            return;
        }
        Bundle bundle = new Bundle();
        // These four are written even when null or empty, unlike setBundle; "venderId" carries the
        // same value as "orgCode".
        bundle.putString("storeId", storeId);
        bundle.putString("orgCode", orgCode);
        bundle.putString("venderId", orgCode);
        bundle.putString("skuId", skuId);
        Bitmap bitmap = null;
        // Padding stays zero when no image view is given, so the crop below is skipped.
        int tmpPL = 0, tmpPT = 0, tmpPR = 0, tmpPB = 0;
        if (imageView != null) {
            tmpPT = imageView.getPaddingTop();
            tmpPB = imageView.getPaddingBottom();
            tmpPL = imageView.getPaddingLeft();
            tmpPR = imageView.getPaddingRight();
            bitmap = jd.ui.controller.utils.BitmapUtil.getViewBitmap(imageView);
        }
        // compressBitmap is called even when bitmap is still null because no image view was given.
        bitmap = jd.ui.controller.utils.BitmapUtil.compressBitmap(bitmap, 0.5f, 450);
        // Crop the view's padding off the captured image
        if (bitmap != null && (tmpPL != 0 || tmpPB != 0 || tmpPR != 0 || tmpPT != 0)) {
            // Removes the view's padding from the capture: for a 300x200 bitmap with left 10,
            // right 20, top 5 and bottom 5, the new bitmap starts at (10,5) and is 270x190.
            bitmap = Bitmap.createBitmap(bitmap, tmpPL, tmpPT, bitmap.getWidth() - (tmpPL + tmpPR),
                    bitmap.getHeight() - (tmpPT + tmpPB));
        }
        bundle.putParcelable("imgBitmap", bitmap);
        bundle.putString("skuName", skuName);
        bundle.putString("basicPrice", basicPrice);
        bundle.putString("realTimePrice", realTimePrice);
        bundle.putString("from", from);

        Intent intent = new Intent();
        // The detail screen class is looked up by name; if the lookup throws, the stack trace is
        // printed, cls stays null and nothing is launched.
        Class cls = null;
        try {
            cls = Class.forName("main.csdj.activity.CommodityActivity");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Launches only when the class loaded and the context is an Activity; any other Context
        // opens nothing.
        if (cls != null && (context instanceof Activity)) {
            intent.setClass(context, cls);
            intent.putExtras(bundle);
            // With a view, ActivityTransitionLauncher starts the explicit intent animated from
            // that view; without one, the same bundle goes through Router by route name and the
            // intent is not used.
            if (imageView != null) {
                ActivityTransitionLauncher.with((android.app.Activity) context).from(imageView).launch(intent);
            } else {
                Router.getInstance().open("main.csdj.activity.CommodityActivity", context, bundle);
            }
        }
        // The bitmap is recycled once the launch call has returned.
        if (bitmap != null) {
            bitmap.recycle();
        }
    }
}
