package core.myorder.data;

import java.util.List;

/**
 * 订单列表接口的返回：code 为 "0" 时 result 是本页订单
 */
public class OrderList {

    private String code;
    private String msg;
    private String type;
    private List<OrderItemData> result;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<OrderItemData> getResult() {
        return result;
    }

    public void setResult(List<OrderItemData> result) {
        this.result = result;
    }

    /**
     * 订单主状态：状态名称与显示颜色（如 "#FF5757"）
     */
    public static class MainOrderStateMap {

        private String orderStateName;
        private String orderColor;

        public String getOrderStateName() {
            return orderStateName;
        }

        public void setOrderStateName(String orderStateName) {
            this.orderStateName = orderStateName;
        }

        public String getOrderColor() {
            return orderColor;
        }

        public void setOrderColor(String orderColor) {
            this.orderColor = orderColor;
        }
    }

    /**
     * 订单列表中的一个订单
     */
    public static class OrderItemData {

        private long orderId;
        private long storeId;
        private MainOrderStateMap mainOrderStateMap;
        private String venderId;
        private String storeName;
        private int isWaimaiOrder;
        private String productTotalNum;
        private int orderListShowTrack;
        private boolean show;
        private String topImg;
        private Long pageId;
        private OrderStatusData orderStateMap;
        private int isSowMap;
        private double deliveryManlat;
        private double deliveryManlng;
        private double customerlat;
        private double customerlng;
        private List<Pruduct> productList;
        private String realPay;
        private int isGroup;
        private String deliveryType;
        private String deliveryTypeDesc;
        private String deliveryTime;
        private String dateSubmit;
        private String dateSubmitStr;
        private int showpay;
        private Integer commentStatus;
        private Integer rePurchaseSwitch;
        private int deleteSwitch;
        private int isShowRefundInfo;
        private long payEndTime;
        private long serverTime;
        private String payButtonName;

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

        public MainOrderStateMap getMainOrderStateMap() {
            return mainOrderStateMap;
        }

        public void setMainOrderStateMap(MainOrderStateMap mainOrderStateMap) {
            this.mainOrderStateMap = mainOrderStateMap;
        }

        public String getVenderId() {
            return venderId;
        }

        public void setVenderId(String venderId) {
            this.venderId = venderId;
        }

        public String getstoreName() {
            return storeName;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public int getIsWaimaiOrder() {
            return isWaimaiOrder;
        }

        public void setIsWaimaiOrder(int isWaimaiOrder) {
            this.isWaimaiOrder = isWaimaiOrder;
        }

        public String getProductTotalNum() {
            return productTotalNum;
        }

        public void setProductTotalNum(String productTotalNum) {
            this.productTotalNum = productTotalNum;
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

        public List<Pruduct> getProductList() {
            return productList;
        }

        public void setProductList(List<Pruduct> productList) {
            this.productList = productList;
        }

        public String getRealPay() {
            return realPay;
        }

        public void setRealPay(String realPay) {
            this.realPay = realPay;
        }

        public int getIsGroup() {
            return isGroup;
        }

        public void setIsGroup(int isGroup) {
            this.isGroup = isGroup;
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

        public int getIsShowRefundInfo() {
            return isShowRefundInfo;
        }

        public void setIsShowRefundInfo(int isShowRefundInfo) {
            this.isShowRefundInfo = isShowRefundInfo;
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
    }
}
