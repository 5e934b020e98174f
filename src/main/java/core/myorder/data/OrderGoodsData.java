package core.myorder.data;

import java.util.List;

/**
 * 订单卡片的商品部分
 */
public class OrderGoodsData {

    private List<Pruduct> productList;
    private String orderId;
    private String storeId;
    private String orgCode;
    private String storeName;
    private int isWaimaiOrder;
    private String realPay;
    private String productTotalNumStr;
    private int isGroup;
    private String groupId;
    private String deliveryType;
    private String deliveryTypeDesc;
    private boolean isDetail;
    private boolean isExit;
    private boolean show;
    private String topImg;
    private Long pageId;

    public List<Pruduct> getProductList() {
        return productList;
    }

    public void setProductList(List<Pruduct> productList) {
        this.productList = productList;
    }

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

    public String getRealPay() {
        return realPay;
    }

    public void setRealPay(String realPay) {
        this.realPay = realPay;
    }

    public String getProductTotalNumStr() {
        return productTotalNumStr;
    }

    public void setProductTotalNumStr(String productTotalNumStr) {
        this.productTotalNumStr = productTotalNumStr;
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

    public boolean getIsDetail() {
        return isDetail;
    }

    public void setIsDetail(boolean isDetail) {
        this.isDetail = isDetail;
    }

    public boolean getIsExit() {
        return isExit;
    }

    public void setIsExit(boolean isExit) {
        this.isExit = isExit;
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
}
