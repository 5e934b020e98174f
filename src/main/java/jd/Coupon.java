package jd;

import java.io.Serializable;

public class Coupon implements Serializable {

    private String couponCode;
    private String couponTitle;
    private String couponDetail;
    private String couponTip;
    private String amount;
    private String amountUnit;
    private String avilableDate;
    private int couponType;
    private String couponTypeDesc;
    private String limitRule;
    private String limitType;
    private String couponSignNew;
    private String storeName;
    private String to;
    private CouponInfo.Params params;
    private int state;
    private int isFans;
    private boolean isShowLayer;
    private boolean gain;
    private boolean soldOut;

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public String getCouponTitle() {
        return couponTitle;
    }

    public void setCouponTitle(String couponTitle) {
        this.couponTitle = couponTitle;
    }

    public String getCouponDetail() {
        return couponDetail;
    }

    public void setCouponDetail(String couponDetail) {
        this.couponDetail = couponDetail;
    }

    public String getCouponTip() {
        return couponTip;
    }

    public void setCouponTip(String couponTip) {
        this.couponTip = couponTip;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAmountUnit() {
        return amountUnit;
    }

    public void setAmountUnit(String amountUnit) {
        this.amountUnit = amountUnit;
    }

    public String getAvilableDate() {
        return avilableDate;
    }

    public void setAvilableDate(String avilableDate) {
        this.avilableDate = avilableDate;
    }

    public int getCouponType() {
        return couponType;
    }

    public void setCouponType(int couponType) {
        this.couponType = couponType;
    }

    public String getCouponTypeDesc() {
        return couponTypeDesc;
    }

    public void setCouponTypeDesc(String couponTypeDesc) {
        this.couponTypeDesc = couponTypeDesc;
    }

    public String getLimitRule() {
        return limitRule;
    }

    public void setLimitRule(String limitRule) {
        this.limitRule = limitRule;
    }

    public String getLimitType() {
        return limitType;
    }

    public void setLimitType(String limitType) {
        this.limitType = limitType;
    }

    public String getCouponSignNew() {
        return couponSignNew;
    }

    public void setCouponSignNew(String couponSignNew) {
        this.couponSignNew = couponSignNew;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public CouponInfo.Params getParams() {
        return params;
    }

    public void setParams(CouponInfo.Params params) {
        this.params = params;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getIsFans() {
        return isFans;
    }

    public void setIsFans(int isFans) {
        this.isFans = isFans;
    }

    public boolean getIsShowLayer() {
        return isShowLayer;
    }

    public void setIsShowLayer(boolean isShowLayer) {
        this.isShowLayer = isShowLayer;
    }

    public boolean isGain() {
        return gain;
    }

    public void setGain(boolean gain) {
        this.gain = gain;
    }

    public boolean isSoldOut() {
        return soldOut;
    }

    public void setSoldOut(boolean soldOut) {
        this.soldOut = soldOut;
    }

    /**
     * 转成优惠券展示控件使用的 CouponInfo。
     */
    public CouponInfo tansfer() {
        CouponInfo info = new CouponInfo();
        info.setCouponCode(couponCode);
        info.setCouponTitle(couponTitle);
        info.setCouponDetail(couponDetail);
        info.setCouponTip(couponTip);
        info.setAmount(amount);
        info.setAmountUnit(amountUnit);
        info.setAvilableDate(avilableDate);
        info.setCouponType(couponType);
        info.setCouponTypeDesc(couponTypeDesc);
        info.setLimitRule(limitRule);
        info.setLimitType(limitType);
        info.setCouponSignNew(couponSignNew);
        info.setStoreName(storeName);
        info.setTo(to);
        info.setParams(params);
        info.setState(state);
        info.setIsFans(isFans);
        info.setIsShowLayer(isShowLayer);
        info.setGain(gain);
        info.setSoldOut(soldOut);
        return info;
    }
}
