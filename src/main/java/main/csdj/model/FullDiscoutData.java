package main.csdj.model;

import java.util.List;

import main.csdj.model.pruductInfoNew.Tag;

/**
 * 满减活动商品列表
 */
public class FullDiscoutData {

    private String code;
    private String msg;
    private boolean success;
    private Result result;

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

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public static class Result {

        private String storeId;
        private String venderId;
        private int totalCount;
        private boolean storeShowCart;
        private List<String> discriptions;
        private List<SkuResponseParamVO> skuList;

        public String getStoreId() {
            return storeId;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }

        public String getVenderId() {
            return venderId;
        }

        public void setVenderId(String venderId) {
            this.venderId = venderId;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public boolean getstoreShowCart() {
            return storeShowCart;
        }

        public void setStoreShowCart(boolean storeShowCart) {
            this.storeShowCart = storeShowCart;
        }

        public List<String> getDiscriptions() {
            return discriptions;
        }

        public void setDiscriptions(List<String> discriptions) {
            this.discriptions = discriptions;
        }

        public List<SkuResponseParamVO> getSkuList() {
            return skuList;
        }

        public void setSkuList(List<SkuResponseParamVO> skuList) {
            this.skuList = skuList;
        }

    }

    /**
     * 活动中的一个商品
     */
    public static class SkuResponseParamVO {

        private String skuId;
        private String skuName;
        private String imgUrl;
        private String realTimePrice;
        private String basicPrice;
        private int stockCount;
        private String venderId;
        private boolean showCartButton;
        private boolean incart;
        private int incartCount;
        private List<Tag> tags;

        public String getSkuId() {
            return skuId;
        }

        public void setSkuId(String skuId) {
            this.skuId = skuId;
        }

        public String getSkuName() {
            return skuName;
        }

        public void setSkuName(String skuName) {
            this.skuName = skuName;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getRealTimePrice() {
            return realTimePrice;
        }

        public void setRealTimePrice(String realTimePrice) {
            this.realTimePrice = realTimePrice;
        }

        public String getBasicPrice() {
            return basicPrice;
        }

        public void setBasicPrice(String basicPrice) {
            this.basicPrice = basicPrice;
        }

        public int getStockCount() {
            return stockCount;
        }

        public void setStockCount(int stockCount) {
            this.stockCount = stockCount;
        }

        public String getVenderId() {
            return venderId;
        }

        public void setVenderId(String venderId) {
            this.venderId = venderId;
        }

        public boolean isShowCartButton() {
            return showCartButton;
        }

        public void setShowCartButton(boolean showCartButton) {
            this.showCartButton = showCartButton;
        }

        public boolean isIncart() {
            return incart;
        }

        public void setIncart(boolean incart) {
            this.incart = incart;
        }

        public int getIncartCount() {
            return incartCount;
        }

        public void setIncartCount(int incartCount) {
            this.incartCount = incartCount;
        }

        public List<Tag> getTags() {
            return tags;
        }

        public void setTags(List<Tag> tags) {
            this.tags = tags;
        }

    }
}
