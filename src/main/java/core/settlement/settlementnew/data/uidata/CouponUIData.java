package core.settlement.settlementnew.data.uidata;

import core.settlement.settlementnew.UIModule;
import java.util.List;
import jd.CouponInfo;

/**
 * Coupon card: discount shown, the coupon list and its paging state.
 */
public class CouponUIData implements UIModule {

    private String amountPaid;
    private String couponMoney;
    private boolean showDiscountMoney;
    private boolean showCouponList;
    private List<CouponInfo> couponInfoList;
    private String selectedCouponCode;
    private String availableCondition;
    private String availableCouponTip;
    private String failType;
    private Integer mostDiscountFlag;
    private boolean needBackFirstPage;

    public String getAmountPaid() {
        return amountPaid;
    }

    public void setAmountPaid(String amountPaid) {
        this.amountPaid = amountPaid;
    }

    public String getCouponMoney() {
        return couponMoney;
    }

    public void setCouponMoney(String couponMoney) {
        this.couponMoney = couponMoney;
    }

    public boolean isShowDiscountMoney() {
        return showDiscountMoney;
    }

    public void setShowDiscountMoney(boolean showDiscountMoney) {
        this.showDiscountMoney = showDiscountMoney;
    }

    public boolean isShowCouponList() {
        return showCouponList;
    }

    public void setShowCouponList(boolean showCouponList) {
        this.showCouponList = showCouponList;
    }

    public List<CouponInfo> getCouponInfoList() {
        return couponInfoList;
    }

    public void setCouponInfoList(List<CouponInfo> couponInfoList) {
        this.couponInfoList = couponInfoList;
    }

    public String getSelectedCouponCode() {
        return selectedCouponCode;
    }

    public void setSelectedCouponCode(String selectedCouponCode) {
        this.selectedCouponCode = selectedCouponCode;
    }

    public String getAvailableCondition() {
        return availableCondition;
    }

    public void setAvailableCondition(String availableCondition) {
        this.availableCondition = availableCondition;
    }

    public String getAvailableCouponTip() {
        return availableCouponTip;
    }

    public void setAvailableCouponTip(String availableCouponTip) {
        this.availableCouponTip = availableCouponTip;
    }

    public String getFailType() {
        return failType;
    }

    public void setFailType(String failType) {
        this.failType = failType;
    }

    public Integer getMostDiscountFlag() {
        return mostDiscountFlag;
    }

    public void setMostDiscountFlag(Integer mostDiscountFlag) {
        this.mostDiscountFlag = mostDiscountFlag;
    }

    public boolean isNeedBackFirstPage() {
        return needBackFirstPage;
    }

    public void setNeedBackFirstPage(boolean needBackFirstPage) {
        this.needBackFirstPage = needBackFirstPage;
    }
}
