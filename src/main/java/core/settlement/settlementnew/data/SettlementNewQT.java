package core.settlement.settlementnew.data;

import jd.MyInfoHelper;
import jd.MyInfoShippingAddress;

/**
 * Body of the new settle request (sent as JSON): store, chosen address and location, delivery
 * type and time, coupons, tip and points. The location starts as the current shipping address.
 */
public class SettlementNewQT {

    private String storeId;
    private String orgCode;
    private Long addressId;
    private double latitude;
    private double longitude;
    private String cityCode;
    private String deliverType;
    private String promiseDate;
    private String promiseStartTime;
    private String promiseEndTime;
    private String voucherCode;
    private String firstPlaceVoucherCode;
    private String orderPayType = "first";
    private int deliveryClerkFeeId;
    private boolean usePlatPointsFlag;

    public SettlementNewQT() {
        MyInfoShippingAddress address = MyInfoHelper.getMyInfoShippingAddress();
        if (address != null) {
            addressId = (long) address.getId();
            latitude = address.getLatitude();
            longitude = address.getLongitude();
            cityCode = address.getCityId() + "";
        }
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public void setAddressId(Long addressId) {
        this.addressId = addressId;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setDeliverType(String deliverType) {
        this.deliverType = deliverType;
    }

    public void setPromiseDate(String promiseDate) {
        this.promiseDate = promiseDate;
    }

    public void setPromiseStartTime(String promiseStartTime) {
        this.promiseStartTime = promiseStartTime;
    }

    public void setPromiseEndTime(String promiseEndTime) {
        this.promiseEndTime = promiseEndTime;
    }

    public void setVoucherCode(String voucherCode) {
        this.voucherCode = voucherCode;
    }

    public void setFirstPlaceVoucherCode(String firstPlaceVoucherCode) {
        this.firstPlaceVoucherCode = firstPlaceVoucherCode;
    }

    public void setOrderPayType(String orderPayType) {
        this.orderPayType = orderPayType;
    }

    public int getDeliveryClerkFeeId() {
        return deliveryClerkFeeId;
    }

    public void setDeliveryClerkFeeId(int deliveryClerkFeeId) {
        this.deliveryClerkFeeId = deliveryClerkFeeId;
    }

    public void setUsePlatPointsFlag(boolean usePlatPointsFlag) {
        this.usePlatPointsFlag = usePlatPointsFlag;
    }
}
