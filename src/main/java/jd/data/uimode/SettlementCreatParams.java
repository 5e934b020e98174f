/*
 * Collects what is gathered before an order is created: buyer and address, store, pay type, codes,
 * bean count, delivery window, invoice fields, packaging and delivery costs, artist and the SKU
 * list. SingleCreateOrderRequest's constructor reads it, copies the store, pay, code, time,
 * address and buyer fields under its own names and turns the SKU list into order items. Apart from
 * the constructor, which fixes the type, and setArtistInfo, which converts its argument, every
 * member is a plain field accessor.
 */
package jd.data.uimode;

import java.util.List;

import jd.data.bean.ArtistInfoForRequest;
import jd.data.common.ArtistInfo;
import jd.data.common.SkuVO;

public class SettlementCreatParams {
    /**
     * A Long, not a long, so it is null until set, which keeps an unset id apart from 0.
     * deliveryClerkFeeId is boxed in the same way.
     */
    private Long validateOrderId;
    private String validateCode;
    private int platformPoints;
    private int deliveryType;
    private String stockOutOption;
    private String deliverDate;
    private String expectedDeliveryTime;
    private String deliveryTip;
    private int orderInvoiceType;
    private String orderInvoiceTitle;
    private String orderInvoiceMail;
    private String orderInvoiceDutyNo;
    private int orderInvoiceFormType;
    private String orderInvoiceMoneyDetail;
    private String orderInvoiceContent;
    private int orderInvoiceOpenMark;
    private Integer deliveryClerkFeeId;

    /**
     * Each instance starts with the type given to the constructor; setType can change it later.
     */
    private int type;
    /**
     * SingleCreateOrderRequest copies this into its own orgCode and onto each order item.
     */
    private String orgCode;
    private String citySrcId;
    private String buyerFullAddress;
    /**
     * SingleCreateOrderRequest.getProduct turns this into order items; a null list there gives an
     * empty item list.
     */
    private List<SkuVO> skuList;
    /**
     * This store id fills both produceStationNo and deliveryStationNo in SingleCreateOrderRequest,
     * and the store id of every order item.
     */
    private String storeId;// 门店id
    /**
     * SingleCreateOrderRequest copies payType to orderPayType, remark to orderBuyerRemark and code
     * to discountCode. coupon, signatureKey and unique keep their names.
     */
    private int payType;// 付款方式
    private String coupon;// 优惠券
    private String remark;// 备注信息
    private String code;// 优惠码
    private String signatureKey;// 签名
    private String unique;
    /**
     * Becomes stationName and the vender name of each order item.
     */
    private String storeName;
    /**
     * Copied to onTime in SingleCreateOrderRequest; endTime goes to deliveryTime and startTime to
     * sendTime.
     */
    private int isOnTime;
    private String endTime;// 送货结束时间
    /**
     * addressId, payPwd, key, generalAddress and the buyer name, mobile and address detail keep
     * their names when SingleCreateOrderRequest copies them.
     */
    private long addressId;
    /**
     * An int here, while SettlementParams keeps its bean count as a long. SingleCreateOrderRequest
     * copies this value to jdBeansCount.
     */
    private int jdBeanNum;
    private String payPwd;
    private String key;
    private int generalAddress;
    private String buyerFullName;
    private String buyerMobile;
    private String addressDetail;
    private String startTime;// 开始送货时间
    /**
     * A String here, while SettlementParams keeps groupId as a Long.
     */
    private String groupId;// 活动id
    /**
     * Holds the converted object built by setArtistInfo and stays null until that method is called
     * with a non-null argument.
     */
    private ArtistInfoForRequest artistInfo;

    private String ordererName;
    private String ordererMobile;
    /**
     * These field names start with a capital letter, but their accessors follow bean naming.
     * Mapping by accessor sees packagingCost, while mapping by field sees PackagingCost. The same
     * holds for DeliveryCost, Subtotal and AreaID.
     */
    private double PackagingCost;// 打包费用
    private double DeliveryCost;// 运费
    private double Subtotal;
    private String AreaID;
    /**
     * Uses the same 0, 1, 2 coding as the field of this name in MsdjDcSettleSend.
     */
    private int packagingCostPolicy; // 所选门店是否按照一次性餐盒收费
    // 0：按照份数收费，若份数收费值为零，则按照总价收取
    // 1：按照总价收取
    // 2：不收费

    private double packagingParameter;// 所选门店当前一次性餐盒收费类型的收费参数
    private String elemCartId;

    public int getPackagingCostPolicy() {
        return packagingCostPolicy;
    }

    /**
     * No check is made, so values outside 0 to 2 are stored as given.
     */
    public void setPackagingCostPolicy(int packagingCostPolicy) {
        this.packagingCostPolicy = packagingCostPolicy;
    }

    public double getPackagingParameter() {
        return packagingParameter;
    }

    public void setPackagingParameter(double packagingParameter) {
        this.packagingParameter = packagingParameter;
    }

    public String getOrdererName() {
        return ordererName;
    }

    public void setOrdererName(String ordererName) {
        this.ordererName = ordererName;
    }

    public String getOrdererMobile() {
        return ordererMobile;
    }

    public void setOrdererMobile(String ordererMobile) {
        this.ordererMobile = ordererMobile;
    }

    public double getPackagingCost() {
        return PackagingCost;
    }

    public void setPackagingCost(double packagingCost) {
        PackagingCost = packagingCost;
    }

    public double getDeliveryCost() {
        return DeliveryCost;
    }

    public void setDeliveryCost(double deliveryCost) {
        DeliveryCost = deliveryCost;
    }

    public double getSubtotal() {
        return Subtotal;
    }

    public void setSubtotal(double subtotal) {
        Subtotal = subtotal;
    }

    public String getCitySrcId() {
        return citySrcId;
    }

    public void setCitySrcId(String citySrcId) {
        this.citySrcId = citySrcId;
    }

    public String getAreaID() {
        return AreaID;
    }

    public void setAreaID(String areaID) {
        AreaID = areaID;
    }

    public String getElemCartId() {
        return elemCartId;
    }

    public void setElemCartId(String elemCartId) {
        this.elemCartId = elemCartId;
    }

    /**
     * The only constructor, so every instance needs a type. All other fields start at null, 0 or
     * 0.0 and are filled by setters.
     */
    public SettlementCreatParams(int type) {
        this.type = type;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getSignatureKey() {
        return signatureKey;
    }

    public void setSignatureKey(String signatureKey) {
        this.signatureKey = signatureKey;
    }

    public String getUnique() {
        return unique;
    }

    public void setUnique(String unique) {
        this.unique = unique;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public int getIsOnTime() {
        return isOnTime;
    }

    public void setIsOnTime(int isOnTime) {
        this.isOnTime = isOnTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public long getAddressId() {
        return addressId;
    }

    public void setAddressId(long addressId) {
        this.addressId = addressId;
    }

    public int getJdBeanNum() {
        return jdBeanNum;
    }

    public void setJdBeanNum(int jdBeanNum) {
        this.jdBeanNum = jdBeanNum;
    }

    public String getPayPwd() {
        return payPwd;
    }

    public void setPayPwd(String payPwd) {
        this.payPwd = payPwd;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getGeneralAddress() {
        return generalAddress;
    }

    public void setGeneralAddress(int generalAddress) {
        this.generalAddress = generalAddress;
    }

    public String getBuyerFullName() {
        return buyerFullName;
    }

    public void setBuyerFullName(String buyerFullName) {
        this.buyerFullName = buyerFullName;
    }

    public String getBuyerMobile() {
        return buyerMobile;
    }

    public void setBuyerMobile(String buyerMobile) {
        this.buyerMobile = buyerMobile;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public List<SkuVO> getSkuList() {
        return skuList;
    }

    public void setSkuList(List<SkuVO> skuList) {
        this.skuList = skuList;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public int getType() {
        return type;
    }

    /**
     * Replaces the type fixed in the constructor; nothing here checks its range.
     */
    public void setType(int type) {
        this.type = type;
    }

    public String getBuyerFullAddress() {
        return buyerFullAddress;
    }

    public void setBuyerFullAddress(String buyerFullAddress) {
        this.buyerFullAddress = buyerFullAddress;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * SingleCreateOrderRequest passes this to setArtist only when it is non-null.
     */
    public ArtistInfoForRequest getArtistInfo() {
        return artistInfo;
    }

    /**
     * On each non-null call, builds a new ArtistInfoForRequest that copies the id and name and
     * maps artistIcon to artistPhoto. A null argument leaves the earlier value in place rather
     * than clearing it, so once set, the field cannot go back to null on this instance.
     */
    public void setArtistInfo(ArtistInfo artistInfo) {
        if (null != artistInfo) {
            this.artistInfo = new ArtistInfoForRequest();
            this.artistInfo.setArtistId(artistInfo.getArtistId());
            this.artistInfo.setArtistName(artistInfo.getArtistName());
            this.artistInfo.setArtistPhoto(artistInfo.getArtistIcon());
        }
    }

    public String getGroupId() {
        return groupId;
    }

    /**
     * Unboxing this into a long while it is unset throws NullPointerException.
     */
    public Long getValidateOrderId() {
        return validateOrderId;
    }

    public void setValidateOrderId(Long validateOrderId) {
        this.validateOrderId = validateOrderId;
    }

    public String getValidateCode() {
        return validateCode;
    }

    public void setValidateCode(String validateCode) {
        this.validateCode = validateCode;
    }

    public int getPlatformPoints() {
        return platformPoints;
    }

    public void setPlatformPoints(int platformPoints) {
        this.platformPoints = platformPoints;
    }

    public int getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(int deliveryType) {
        this.deliveryType = deliveryType;
    }

    public String getStockOutOption() {
        return stockOutOption;
    }

    public void setStockOutOption(String stockOutOption) {
        this.stockOutOption = stockOutOption;
    }

    public String getDeliverDate() {
        return deliverDate;
    }

    public void setDeliverDate(String deliverDate) {
        this.deliverDate = deliverDate;
    }

    public String getExpectedDeliveryTime() {
        return expectedDeliveryTime;
    }

    public void setExpectedDeliveryTime(String expectedDeliveryTime) {
        this.expectedDeliveryTime = expectedDeliveryTime;
    }

    public String getDeliveryTip() {
        return deliveryTip;
    }

    public void setDeliveryTip(String deliveryTip) {
        this.deliveryTip = deliveryTip;
    }

    public int getOrderInvoiceType() {
        return orderInvoiceType;
    }

    public void setOrderInvoiceType(int orderInvoiceType) {
        this.orderInvoiceType = orderInvoiceType;
    }

    public String getOrderInvoiceTitle() {
        return orderInvoiceTitle;
    }

    public void setOrderInvoiceTitle(String orderInvoiceTitle) {
        this.orderInvoiceTitle = orderInvoiceTitle;
    }

    public String getOrderInvoiceMail() {
        return orderInvoiceMail;
    }

    public void setOrderInvoiceMail(String orderInvoiceMail) {
        this.orderInvoiceMail = orderInvoiceMail;
    }

    public String getOrderInvoiceDutyNo() {
        return orderInvoiceDutyNo;
    }

    public void setOrderInvoiceDutyNo(String orderInvoiceDutyNo) {
        this.orderInvoiceDutyNo = orderInvoiceDutyNo;
    }

    public int getOrderInvoiceFormType() {
        return orderInvoiceFormType;
    }

    public void setOrderInvoiceFormType(int orderInvoiceFormType) {
        this.orderInvoiceFormType = orderInvoiceFormType;
    }

    public String getOrderInvoiceMoneyDetail() {
        return orderInvoiceMoneyDetail;
    }

    public void setOrderInvoiceMoneyDetail(String orderInvoiceMoneyDetail) {
        this.orderInvoiceMoneyDetail = orderInvoiceMoneyDetail;
    }

    public String getOrderInvoiceContent() {
        return orderInvoiceContent;
    }

    public void setOrderInvoiceContent(String orderInvoiceContent) {
        this.orderInvoiceContent = orderInvoiceContent;
    }

    public int getOrderInvoiceOpenMark() {
        return orderInvoiceOpenMark;
    }

    public void setOrderInvoiceOpenMark(int orderInvoiceOpenMark) {
        this.orderInvoiceOpenMark = orderInvoiceOpenMark;
    }

    /**
     * Follows the same null rule as getValidateOrderId: unboxing an unset value throws.
     */
    public Integer getDeliveryClerkFeeId() {
        return deliveryClerkFeeId;
    }

    public void setDeliveryClerkFeeId(Integer deliveryClerkFeeId) {
        this.deliveryClerkFeeId = deliveryClerkFeeId;
    }
}
