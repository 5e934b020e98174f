package jd;

import java.io.Serializable;
import java.util.List;
import main.csdj.model.pruductInfoNew.Tag;

public class StoreInfo implements Serializable {

    private String storeId;
    private String storeName;
    private String orgCode;
    private String industry;
    private String storeUrl;
    private String logoUrl;
    private double storeStar;
    private String inSaleNum;
    private String monthSaleNum;
    private String shopFreeFreight;
    private String deliveryTimeTip;
    private String deliveryfirst;
    private String carrierNo;
    private String closeStatus;
    private String storeAddress;
    private String storeTel;
    private String storeCertificateUrl;
    private String followNo;
    private boolean flag;
    private boolean isAnimed;
    private Tag freightTag;
    private List<Tags> tags;
    private List<NoticeInfo> expectArrivedTips;
    private int stationStatus;
    private boolean isFollow;
    private String showType;
    private boolean isOverZone;
    private String topTip;

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getStoreUrl() {
        return storeUrl;
    }

    public void setStoreUrl(String storeUrl) {
        this.storeUrl = storeUrl;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public double getStoreStar() {
        return storeStar;
    }

    public void setStoreStar(double storeStar) {
        this.storeStar = storeStar;
    }

    public String getInSaleNum() {
        return inSaleNum;
    }

    public void setInSaleNum(String inSaleNum) {
        this.inSaleNum = inSaleNum;
    }

    public String getMonthSaleNum() {
        return monthSaleNum;
    }

    public void setMonthSaleNum(String monthSaleNum) {
        this.monthSaleNum = monthSaleNum;
    }

    public String getShopFreeFreight() {
        return shopFreeFreight;
    }

    public void setShopFreeFreight(String shopFreeFreight) {
        this.shopFreeFreight = shopFreeFreight;
    }

    public String getDeliveryTimeTip() {
        return deliveryTimeTip;
    }

    public void setDeliveryTimeTip(String deliveryTimeTip) {
        this.deliveryTimeTip = deliveryTimeTip;
    }

    public String getDeliveryfirst() {
        return deliveryfirst;
    }

    public void setDeliveryfirst(String deliveryfirst) {
        this.deliveryfirst = deliveryfirst;
    }

    public String getCarrierNo() {
        return carrierNo;
    }

    public void setCarrierNo(String carrierNo) {
        this.carrierNo = carrierNo;
    }

    public String getCloseStatus() {
        return closeStatus;
    }

    public void setCloseStatus(String closeStatus) {
        this.closeStatus = closeStatus;
    }

    public String getStoreAddress() {
        return storeAddress;
    }

    public void setStoreAddress(String storeAddress) {
        this.storeAddress = storeAddress;
    }

    public String getStoreTel() {
        return storeTel;
    }

    public void setStoreTel(String storeTel) {
        this.storeTel = storeTel;
    }

    public String getStoreCertificateUrl() {
        return storeCertificateUrl;
    }

    public void setStoreCertificateUrl(String storeCertificateUrl) {
        this.storeCertificateUrl = storeCertificateUrl;
    }

    public String getFollowNo() {
        return followNo;
    }

    public void setFollowNo(String followNo) {
        this.followNo = followNo;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public boolean isAnimed() {
        return isAnimed;
    }

    public void setIsAnimed(boolean isAnimed) {
        this.isAnimed = isAnimed;
    }

    public Tag getFreightTag() {
        return freightTag;
    }

    public void setFreightTag(Tag freightTag) {
        this.freightTag = freightTag;
    }

    public List<Tags> getTags() {
        return tags;
    }

    public void setTags(List<Tags> tags) {
        this.tags = tags;
    }

    public List<NoticeInfo> getExpectArrivedTips() {
        return expectArrivedTips;
    }

    public void setExpectArrivedTips(List<NoticeInfo> expectArrivedTips) {
        this.expectArrivedTips = expectArrivedTips;
    }

    public int getStationStatus() {
        return stationStatus;
    }

    public boolean getIsFollow() {
        return isFollow;
    }

    public String getShowType() {
        return showType;
    }

    public boolean getIsOverZone() {
        return isOverZone;
    }

    public String getTopTip() {
        return topTip;
    }

    public class NoticeInfo implements Serializable {
        private int type;
        private String msg;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
