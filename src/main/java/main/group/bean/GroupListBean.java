package main.group.bean;

import java.util.List;

/**
 * 我的拼团列表接口的返回：每项一个拼团订单。
 */
public class GroupListBean {
    private String code;
    private String msg;
    private boolean success;
    private List<ResultEntity> result;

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

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<ResultEntity> getResult() {
        return result;
    }

    public void setResult(List<ResultEntity> result) {
        this.result = result;
    }

    public static class ResultEntity {
        private long groupId;
        private int groupType;
        private int groupStatus;
        private String groupStatusName;
        private long orderId;
        private long storeId;
        private String storeName;
        private String groupAdvertisement;
        private String groupPriceDisplay;
        private String groupPriceDes;
        private String originalPriceDes;
        private String groupPrice;
        private String deliveryDisplay;
        private List<OrderProductListEntity> orderProductList;

        public long getGroupId() {
            return groupId;
        }

        public void setGroupId(long groupId) {
            this.groupId = groupId;
        }

        public int getGroupType() {
            return groupType;
        }

        public void setGroupType(int groupType) {
            this.groupType = groupType;
        }

        public int getGroupStatus() {
            return groupStatus;
        }

        public void setGroupStatus(int groupStatus) {
            this.groupStatus = groupStatus;
        }

        public String getGroupStatusName() {
            return groupStatusName;
        }

        public void setGroupStatusName(String groupStatusName) {
            this.groupStatusName = groupStatusName;
        }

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

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public String getGroupAdvertisement() {
            return groupAdvertisement;
        }

        public void setGroupAdvertisement(String groupAdvertisement) {
            this.groupAdvertisement = groupAdvertisement;
        }

        public String getGroupPriceDisplay() {
            return groupPriceDisplay;
        }

        public void setGroupPriceDisplay(String groupPriceDisplay) {
            this.groupPriceDisplay = groupPriceDisplay;
        }

        public String getGroupPriceDes() {
            return groupPriceDes;
        }

        public void setGroupPriceDes(String groupPriceDes) {
            this.groupPriceDes = groupPriceDes;
        }

        public String getOriginalPriceDes() {
            return originalPriceDes;
        }

        public void setOriginalPriceDes(String originalPriceDes) {
            this.originalPriceDes = originalPriceDes;
        }

        public String getGroupPrice() {
            return groupPrice;
        }

        public void setGroupPrice(String groupPrice) {
            this.groupPrice = groupPrice;
        }

        public String getDeliveryDisplay() {
            return deliveryDisplay;
        }

        public void setDeliveryDisplay(String deliveryDisplay) {
            this.deliveryDisplay = deliveryDisplay;
        }

        public List<OrderProductListEntity> getOrderProductList() {
            return orderProductList;
        }

        public void setOrderProductList(List<OrderProductListEntity> orderProductList) {
            this.orderProductList = orderProductList;
        }
    }

    public static class OrderProductListEntity {
        private long skuId;
        private String name;
        private String imgPath;

        public long getSkuId() {
            return skuId;
        }

        public void setSkuId(long skuId) {
            this.skuId = skuId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImgPath() {
            return imgPath;
        }

        public void setImgPath(String imgPath) {
            this.imgPath = imgPath;
        }
    }
}
