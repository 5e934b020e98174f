package jd;

import java.io.Serializable;

public class RedPackgeCouponInfo implements Serializable {

    private String couponCode;
    private String couponTitle;
    private String couponDetail;
    private String avilableDate;
    private String amount;
    private String amountUnit;
    private int couponType;
    private String couponTypeDesc;
    private String limitRule;
    private int limitType;
    private String couponSignNew;
    private int state;
    private boolean his;
    private long quota;
    private long minOrderAmount;
    private long maxOrderAmount;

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

    public String getAvilableDate() {
        return avilableDate;
    }

    public void setAvilableDate(String avilableDate) {
        this.avilableDate = avilableDate;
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

    public int getLimitType() {
        return limitType;
    }

    public void setLimitType(int limitType) {
        this.limitType = limitType;
    }

    public String getCouponSignNew() {
        return couponSignNew;
    }

    public void setCouponSignNew(String couponSignNew) {
        this.couponSignNew = couponSignNew;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isHis() {
        return his;
    }

    public void setHis(boolean his) {
        this.his = his;
    }

    public long getQuota() {
        return quota;
    }

    public void setQuota(long quota) {
        this.quota = quota;
    }

    public long getMinOrderAmount() {
        return minOrderAmount;
    }

    public void setMinOrderAmount(long minOrderAmount) {
        this.minOrderAmount = minOrderAmount;
    }

    public long getMaxOrderAmount() {
        return maxOrderAmount;
    }

    public void setMaxOrderAmount(long maxOrderAmount) {
        this.maxOrderAmount = maxOrderAmount;
    }
}
