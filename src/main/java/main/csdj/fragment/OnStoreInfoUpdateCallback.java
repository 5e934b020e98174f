/*
 * Callback that hands over store info together with its coupon, banner and category lists in one
 * call.
 */
package main.csdj.fragment;

import java.util.List;

import jd.CateInfo;
import jd.Coupon;
import jd.StoreBanner;
import jd.StoreInfo;

public interface OnStoreInfoUpdateCallback {
    void onUpdate(StoreInfo storeInfo, List<Coupon> coupons, List<StoreBanner> storeBannerList, List<CateInfo> cateInfoList);
}
