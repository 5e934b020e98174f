package core.myinfo.data.comment;

import java.io.Serializable;

public class CommentItem implements Serializable {
    private long orderId;
    private String storeId;
    private String storeName;
    private String storeImgUrl;
    private String orgCode;
    private String createTime;
    private String pageId;
    private String topImg;
    private boolean show;
    private boolean showUpdateBtn;
    private SkuCommentItem vendor;
    private DeliveryCommentItem delivery;

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getStoreImgUrl() {
        return storeImgUrl;
    }

    public void setStoreImgUrl(String storeImgUrl) {
        this.storeImgUrl = storeImgUrl;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getTopImg() {
        return topImg;
    }

    public void setTopImg(String topImg) {
        this.topImg = topImg;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public boolean isShowUpdateBtn() {
        return showUpdateBtn;
    }

    public void setShowUpdateBtn(boolean showUpdateBtn) {
        this.showUpdateBtn = showUpdateBtn;
    }

    public SkuCommentItem getVendor() {
        return vendor;
    }

    public void setVendor(SkuCommentItem vendor) {
        this.vendor = vendor;
    }

    public DeliveryCommentItem getDelivery() {
        return delivery;
    }

    public void setDelivery(DeliveryCommentItem delivery) {
        this.delivery = delivery;
    }
}
