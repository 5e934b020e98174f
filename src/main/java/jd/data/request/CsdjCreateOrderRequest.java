/*
 * Builds the order-creation body for the store-delivery flow from SettlementCreatParams. The
 * constructor copies store, payment, coupon, time window, buyer and address fields, sets the
 * artist when present, then calls fill so the shared delivery and invoice settings land in the
 * base fields.
 */
package jd.data.request;


import jd.data.uimode.SettlementCreatParams;

public class CsdjCreateOrderRequest extends CreateOrderBase{
    private String ordererName;
    private String ordererMobile;
    private String produceStationNo;
    private String sendTime;
    private String deliveryTime;
    private String stationName;
    private String orderBuyerRemark;
    private int onTime;
    private int orderPayType;
    private int generalAddress;
    private String addressDetail;
    private long addressId;

    private String buyerFullName;
    private String buyerMobile;
    private String coupon;//代金券
    private String discountCode;//附加码
    private String signatureKey;
    private String unique;
    private int jdBeansCount;
    private String payPwd;//支付密码
    private String key;//支付密码key

    public CsdjCreateOrderRequest(SettlementCreatParams request) {
        super();
        // The store id is sent as produceStationNo and the store name as stationName.
        this.produceStationNo= request.getStoreId();
        this.orderPayType=request.getPayType();
        this.coupon=request.getCoupon();
        this.orderBuyerRemark=request.getRemark();
        this.discountCode=request.getCode();
        this.signatureKey=request.getSignatureKey();
        this.unique=request.getUnique();

        this.stationName=request.getStoreName();
        this.onTime=request.getIsOnTime();
        // The window's end time goes to deliveryTime and its start time to sendTime.
        this.deliveryTime=request.getEndTime();
        this.sendTime=request.getStartTime();
        this.addressId=request.getAddressId();
        this.jdBeansCount=request.getJdBeanNum();
        this.payPwd=request.getPayPwd();
        this.key=request.getKey();

        this.ordererName=request.getOrdererName();
        this.ordererMobile=request.getOrdererMobile();
        this.generalAddress=request.getGeneralAddress();
        this.buyerFullName=request.getBuyerFullName();
        this.buyerMobile=request.getBuyerMobile();
        this.addressDetail=request.getAddressDetail();
        if(request.getArtistInfo()!=null){
            setArtist(request.getArtistInfo());
        }
        // Called last; fill writes only base-class fields, so it does not overwrite anything
        // assigned above.
        fill(request);
    }

}
