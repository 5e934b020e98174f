package core.myorder.data;

import java.util.List;

/**
 * 订单卡片底部：按钮开关、支付倒计时（countdown/remainTime 毫秒）
 */
public class OrderBottomData {

    private String orderId;
    private String storeId;
    private String orgCode;
    private String storeName;
    private String price;
    private String deliveryTime;
    private String preDeliveryTimeStr;
    private int isGroup;
    private String dateSubmit;
    private String dateSubmitStr;
    private int showpay;
    private String payButtonName;
    private long payEndTime;
    private long serverTime;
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
    private List<OrderInfoDetailData.OrderCancelReasons> orderCancelReasons;
    private List<Pruduct> productList;
    private UrgeOrderData.UrgeOrder urgeOrder;
    private int orderState;
    private int receiveConfirm;
    private List<OrderInfoDetailData.OrderContact> noReceiveGoodList;
    private boolean show;
    private String topImg;
    private Long pageId;
    private boolean isExit;
    private boolean countdown;
    private long remainTime;
    private boolean isRequest;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getstoreName() {
        return storeName;
    }

    public void setstoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public String getPreDeliveryTimeStr() {
        return preDeliveryTimeStr;
    }

    public void setPreDeliveryTimeStr(String preDeliveryTimeStr) {
        this.preDeliveryTimeStr = preDeliveryTimeStr;
    }

    public int getIsGroup() {
        return isGroup;
    }

    public void setIsGroup(int isGroup) {
        this.isGroup = isGroup;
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

    public String getPayButtonName() {
        return payButtonName;
    }

    public void setPayButtonName(String payButtonName) {
        this.payButtonName = payButtonName;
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

    public List<OrderInfoDetailData.OrderCancelReasons> getOrderCancelReasons() {
        return orderCancelReasons;
    }

    public void setOrderCancelReasons(List<OrderInfoDetailData.OrderCancelReasons> orderCancelReasons) {
        this.orderCancelReasons = orderCancelReasons;
    }

    public List<Pruduct> getProductList() {
        return productList;
    }

    public void setProductList(List<Pruduct> productList) {
        this.productList = productList;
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

    public List<OrderInfoDetailData.OrderContact> getNoReceiveGoodList() {
        return noReceiveGoodList;
    }

    public void setNoReceiveGoodList(List<OrderInfoDetailData.OrderContact> noReceiveGoodList) {
        this.noReceiveGoodList = noReceiveGoodList;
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

    public boolean getIsExit() {
        return isExit;
    }

    public void setIsExit(boolean isExit) {
        this.isExit = isExit;
    }

    public boolean getCountdown() {
        return countdown;
    }

    public void setCountdown(boolean countdown) {
        this.countdown = countdown;
    }

    public long getRemainTime() {
        return remainTime;
    }

    public void setRemainTime(long remainTime) {
        this.remainTime = remainTime;
    }

    public boolean getIsRequest() {
        return isRequest;
    }

    public void setIsRequest(boolean isRequest) {
        this.isRequest = isRequest;
    }
}
