package core.myorder.data;

import java.util.List;

/**
 * 订单详情/状态接口的返回
 */
public class OrderInfoDetailData {

    private String code;
    private String msg;
    private OrderInfoDetail result;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public OrderInfoDetail getResult() {
        return result;
    }

    public void setResult(OrderInfoDetail result) {
        this.result = result;
    }

    /**
     * 一个订单的详情
     */
    public static class OrderInfoDetail {

        private long orderId;
        private long storeId;
        private String orgCode;
        private String storeName;
        private OrderList.MainOrderStateMap mainOrderStateMap;
        private int isWaimaiOrder;
        private String productTotalNumStr;
        private int orderListShowTrack;
        private boolean show;
        private String topImg;
        private Long pageId;
        private OrderStatusData orderStateMap;
        private List<OrderStatusData> orderStateList;
        private int isSowMap;
        private double deliveryManlat;
        private double deliveryManlng;
        private double customerlat;
        private double customerlng;
        private List<Pruduct> orderProductList;
        private String realPay;
        private String shouldpay;
        private String discountPrice;
        private int isGroup;
        private String groupId;
        private String deliveryType;
        private String deliveryTypeDesc;
        private String deliveryTime;
        private String deliveryTimeStr;
        private String preDeliveryTimeStr;
        private String dateSubmit;
        private String dateSubmitStr;
        private int showpay;
        private Integer commentStatus;
        private Integer rePurchaseSwitch;
        private int deleteSwitch;
        private int afsSwitch;
        private int isShowRefundInfo;
        private int cancelSwitch;
        private String cancelButtonName;
        private int phoneNumType;
        private String phoneCancelTip;
        private String deliveryManMobileNew;
        private long payEndTime;
        private long serverTime;
        private String payButtonName;
        private List<OrderCancelReasons> orderCancelReasons;
        private UrgeOrderData.UrgeOrder urgeOrder;
        private int orderState;
        private int receiveConfirm;
        private List<OrderContact> noReceiveGoodList;
        private List<OrderContact> contactList;
        private int complaintSwitch;
        private List<OrderInfo> deliveryInfoList;
        private List<OrderInfo> orderInfoList;
        private List<OrderInfo> servicePromiseList;
        private List<OrderInfo> priceInfoList;
        private List<OrderInfo> promotionInfoList;

        public long getOrderId() {
            return orderId;
        }

        public void setOrderId(long orderId) {
            this.orderId = orderId;
        }

        public long getStoreId() {
            return storeId;
        }

        public void setStoreId(long storeId) {
            this.storeId = storeId;
        }

        public String getOrgCode() {
            return orgCode;
        }

        public void setOrgCode(String orgCode) {
            this.orgCode = orgCode;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public OrderList.MainOrderStateMap getMainOrderStateMap() {
            return mainOrderStateMap;
        }

        public void setMainOrderStateMap(OrderList.MainOrderStateMap mainOrderStateMap) {
            this.mainOrderStateMap = mainOrderStateMap;
        }

        public int getIsWaimaiOrder() {
            return isWaimaiOrder;
        }

        public void setIsWaimaiOrder(int isWaimaiOrder) {
            this.isWaimaiOrder = isWaimaiOrder;
        }

        public String getProductTotalNumStr() {
            return productTotalNumStr;
        }

        public void setProductTotalNumStr(String productTotalNumStr) {
            this.productTotalNumStr = productTotalNumStr;
        }

        public int getOrderListShowTrack() {
            return orderListShowTrack;
        }

        public void setOrderListShowTrack(int orderListShowTrack) {
            this.orderListShowTrack = orderListShowTrack;
        }

        public boolean isShow() {
            return show;
        }

        public void setShow(boolean show) {
            this.show = show;
        }

        public String getTopImg() {
            return topImg;
        }

        public void setTopImg(String topImg) {
            this.topImg = topImg;
        }

        public Long getPageId() {
            return pageId;
        }

        public void setPageId(Long pageId) {
            this.pageId = pageId;
        }

        public OrderStatusData getOrderStateMap() {
            return orderStateMap;
        }

        public void setOrderStateMap(OrderStatusData orderStateMap) {
            this.orderStateMap = orderStateMap;
        }

        public List<OrderStatusData> getOrderStateList() {
            return orderStateList;
        }

        public void setOrderStateList(List<OrderStatusData> orderStateList) {
            this.orderStateList = orderStateList;
        }

        public int getIsSowMap() {
            return isSowMap;
        }

        public void setIsSowMap(int isSowMap) {
            this.isSowMap = isSowMap;
        }

        public double getDeliveryManlat() {
            return deliveryManlat;
        }

        public void setDeliveryManlat(double deliveryManlat) {
            this.deliveryManlat = deliveryManlat;
        }

        public double getDeliveryManlng() {
            return deliveryManlng;
        }

        public void setDeliveryManlng(double deliveryManlng) {
            this.deliveryManlng = deliveryManlng;
        }

        public double getCustomerlat() {
            return customerlat;
        }

        public void setCustomerlat(double customerlat) {
            this.customerlat = customerlat;
        }

        public double getCustomerlng() {
            return customerlng;
        }

        public void setCustomerlng(double customerlng) {
            this.customerlng = customerlng;
        }

        public List<Pruduct> getOrderProductList() {
            return orderProductList;
        }

        public void setOrderProductList(List<Pruduct> orderProductList) {
            this.orderProductList = orderProductList;
        }

        public String getRealPay() {
            return realPay;
        }

        public void setRealPay(String realPay) {
            this.realPay = realPay;
        }

        public String getShouldpay() {
            return shouldpay;
        }

        public void setShouldpay(String shouldpay) {
            this.shouldpay = shouldpay;
        }

        public String getDiscountPrice() {
            return discountPrice;
        }

        public void setDiscountPrice(String discountPrice) {
            this.discountPrice = discountPrice;
        }

        public int getIsGroup() {
            return isGroup;
        }

        public void setIsGroup(int isGroup) {
            this.isGroup = isGroup;
        }

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public String getDeliveryType() {
            return deliveryType;
        }

        public void setDeliveryType(String deliveryType) {
            this.deliveryType = deliveryType;
        }

        public String getDeliveryTypeDesc() {
            return deliveryTypeDesc;
        }

        public void setDeliveryTypeDesc(String deliveryTypeDesc) {
            this.deliveryTypeDesc = deliveryTypeDesc;
        }

        public String getDeliveryTime() {
            return deliveryTime;
        }

        public void setDeliveryTime(String deliveryTime) {
            this.deliveryTime = deliveryTime;
        }

        public String getDeliveryTimeStr() {
            return deliveryTimeStr;
        }

        public void setDeliveryTimeStr(String deliveryTimeStr) {
            this.deliveryTimeStr = deliveryTimeStr;
        }

        public String getPreDeliveryTimeStr() {
            return preDeliveryTimeStr;
        }

        public void setPreDeliveryTimeStr(String preDeliveryTimeStr) {
            this.preDeliveryTimeStr = preDeliveryTimeStr;
        }

        public String getDateSubmit() {
            return dateSubmit;
        }

        public void setDateSubmit(String dateSubmit) {
            this.dateSubmit = dateSubmit;
        }

        public String getDateSubmitStr() {
            return dateSubmitStr;
        }

        public void setDateSubmitStr(String dateSubmitStr) {
            this.dateSubmitStr = dateSubmitStr;
        }

        public int getShowpay() {
            return showpay;
        }

        public void setShowpay(int showpay) {
            this.showpay = showpay;
        }

        public Integer getCommentStatus() {
            return commentStatus;
        }

        public void setCommentStatus(Integer commentStatus) {
            this.commentStatus = commentStatus;
        }

        public Integer getRePurchaseSwitch() {
            return rePurchaseSwitch;
        }

        public void setRePurchaseSwitch(Integer rePurchaseSwitch) {
            this.rePurchaseSwitch = rePurchaseSwitch;
        }

        public int getDeleteSwitch() {
            return deleteSwitch;
        }

        public void setDeleteSwitch(int deleteSwitch) {
            this.deleteSwitch = deleteSwitch;
        }

        public int getAfsSwitch() {
            return afsSwitch;
        }

        public void setAfsSwitch(int afsSwitch) {
            this.afsSwitch = afsSwitch;
        }

        public int getIsShowRefundInfo() {
            return isShowRefundInfo;
        }

        public void setIsShowRefundInfo(int isShowRefundInfo) {
            this.isShowRefundInfo = isShowRefundInfo;
        }

        public int getCancelSwitch() {
            return cancelSwitch;
        }

        public void setCancelSwitch(int cancelSwitch) {
            this.cancelSwitch = cancelSwitch;
        }

        public String getCancelButtonName() {
            return cancelButtonName;
        }

        public void setCancelButtonName(String cancelButtonName) {
            this.cancelButtonName = cancelButtonName;
        }

        public int getPhoneNumType() {
            return phoneNumType;
        }

        public void setPhoneNumType(int phoneNumType) {
            this.phoneNumType = phoneNumType;
        }

        public String getPhoneCancelTip() {
            return phoneCancelTip;
        }

        public void setPhoneCancelTip(String phoneCancelTip) {
            this.phoneCancelTip = phoneCancelTip;
        }

        public String getDeliveryManMobileNew() {
            return deliveryManMobileNew;
        }

        public void setDeliveryManMobileNew(String deliveryManMobileNew) {
            this.deliveryManMobileNew = deliveryManMobileNew;
        }

        public long getPayEndTime() {
            return payEndTime;
        }

        public void setPayEndTime(long payEndTime) {
            this.payEndTime = payEndTime;
        }

        public long getServerTime() {
            return serverTime;
        }

        public void setServerTime(long serverTime) {
            this.serverTime = serverTime;
        }

        public String getPayButtonName() {
            return payButtonName;
        }

        public void setPayButtonName(String payButtonName) {
            this.payButtonName = payButtonName;
        }

        public List<OrderCancelReasons> getOrderCancelReasons() {
            return orderCancelReasons;
        }

        public void setOrderCancelReasons(List<OrderCancelReasons> orderCancelReasons) {
            this.orderCancelReasons = orderCancelReasons;
        }

        public UrgeOrderData.UrgeOrder getUrgeOrder() {
            return urgeOrder;
        }

        public void setUrgeOrder(UrgeOrderData.UrgeOrder urgeOrder) {
            this.urgeOrder = urgeOrder;
        }

        public int getOrderState() {
            return orderState;
        }

        public void setOrderState(int orderState) {
            this.orderState = orderState;
        }

        public int getReceiveConfirm() {
            return receiveConfirm;
        }

        public void setReceiveConfirm(int receiveConfirm) {
            this.receiveConfirm = receiveConfirm;
        }

        public List<OrderContact> getNoReceiveGoodList() {
            return noReceiveGoodList;
        }

        public void setNoReceiveGoodList(List<OrderContact> noReceiveGoodList) {
            this.noReceiveGoodList = noReceiveGoodList;
        }

        public List<OrderContact> getContactList() {
            return contactList;
        }

        public void setContactList(List<OrderContact> contactList) {
            this.contactList = contactList;
        }

        public int getComplaintSwitch() {
            return complaintSwitch;
        }

        public void setComplaintSwitch(int complaintSwitch) {
            this.complaintSwitch = complaintSwitch;
        }

        public List<OrderInfo> getDeliveryInfoList() {
            return deliveryInfoList;
        }

        public void setDeliveryInfoList(List<OrderInfo> deliveryInfoList) {
            this.deliveryInfoList = deliveryInfoList;
        }

        public List<OrderInfo> getOrderInfoList() {
            return orderInfoList;
        }

        public void setOrderInfoList(List<OrderInfo> orderInfoList) {
            this.orderInfoList = orderInfoList;
        }

        public List<OrderInfo> getServicePromiseList() {
            return servicePromiseList;
        }

        public void setServicePromiseList(List<OrderInfo> servicePromiseList) {
            this.servicePromiseList = servicePromiseList;
        }

        public List<OrderInfo> getPriceInfoList() {
            return priceInfoList;
        }

        public void setPriceInfoList(List<OrderInfo> priceInfoList) {
            this.priceInfoList = priceInfoList;
        }

        public List<OrderInfo> getPromotionInfoList() {
            return promotionInfoList;
        }

        public void setPromotionInfoList(List<OrderInfo> promotionInfoList) {
            this.promotionInfoList = promotionInfoList;
        }
    }

    /**
     * 取消原因：code 为 99 的不在选择框里出现
     */
    public static class OrderCancelReasons {

        private int code;
        private String text;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    /**
     * 联系人/操作项：code "100" 为在线客服，"30" 为投诉配送员
     */
    public static class OrderContact {

        private String text;
        private String phoneNum;
        private String code;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getPhoneNum() {
            return phoneNum;
        }

        public void setPhoneNum(String phoneNum) {
            this.phoneNum = phoneNum;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }
}
