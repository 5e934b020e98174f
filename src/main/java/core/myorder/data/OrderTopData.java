package core.myorder.data;

/**
 * 订单卡片顶部：门店名与状态；statusId 存的是状态颜色
 */
public class OrderTopData {

    private String orderId;
    private String storeId;
    private String orderStateNameNew;
    private String statusId;
    private String orgCode;
    private String storeName;
    private int isWaimaiOrder;
    private String productTotalNumStr;
    private int orderListShowTrack;
    private boolean isDetail;
    private boolean show;
    private String topImg;
    private Long pageId;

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

    public String getOrderStateNameNew() {
        return orderStateNameNew;
    }

    public void setOrderStateNameNew(String orderStateNameNew) {
        this.orderStateNameNew = orderStateNameNew;
    }

    public String getStatusId() {
        return statusId;
    }

    public void setStatusId(String statusId) {
        this.statusId = statusId;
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

    public void setStoreName(String storeName) {
        this.storeName = storeName;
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

    public boolean getIsDetail() {
        return isDetail;
    }

    public void setIsDetail(boolean isDetail) {
        this.isDetail = isDetail;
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
