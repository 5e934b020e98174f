package jd;

import java.io.Serializable;
import java.util.List;

public class DataSyncEvent implements Serializable {

    private int eventSyncType;
    private String requestState;
    private StoreInfo storeInfo;
    private List<Coupon> coupons;
    private List<StoreBanner> storeBannerList;
    private List<CateInfo> cateList;
    private boolean isCateAdd;

    public int getEventSyncType() {
        return eventSyncType;
    }

    public void setEventSyncType(int eventSyncType) {
        this.eventSyncType = eventSyncType;
    }

    public String getRequestState() {
        return requestState;
    }

    public void setRequestState(String requestState) {
        this.requestState = requestState;
    }

    public StoreInfo getStoreInfo() {
        return storeInfo;
    }

    public void setStoreInfo(StoreInfo storeInfo) {
        this.storeInfo = storeInfo;
    }

    public List<Coupon> getCoupons() {
        return coupons;
    }

    public void setCoupons(List<Coupon> coupons) {
        this.coupons = coupons;
    }

    public List<StoreBanner> getStoreBannerList() {
        return storeBannerList;
    }

    public void setStoreBannerList(List<StoreBanner> storeBannerList) {
        this.storeBannerList = storeBannerList;
    }

    public List<CateInfo> getCateList() {
        return cateList;
    }

    public void setCateList(List<CateInfo> cateList) {
        this.cateList = cateList;
    }

    public boolean isCateAdd() {
        return isCateAdd;
    }

    public void setIsCateAdd(boolean isCateAdd) {
        this.isCateAdd = isCateAdd;
    }
}
