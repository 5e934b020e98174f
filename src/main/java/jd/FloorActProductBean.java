package jd;

import java.io.Serializable;
import java.util.ArrayList;

public class FloorActProductBean implements Serializable, BaseType {

    private ArrayList<StoreItem> storeGroup;

    public ArrayList<StoreItem> getStoreGroup() {
        return storeGroup;
    }

    public void setStoreGroup(ArrayList<StoreItem> storeGroup) {
        this.storeGroup = storeGroup;
    }

    public class StoreItem implements Serializable, BaseType {
        private String storeId;
        private String storeName;
        private String venderId;
        private String skuSize;
        private String skuStringList;
        private ArrayList<SkuItem> skuList;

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

        public String getVenderId() {
            return venderId;
        }

        public void setVenderId(String venderId) {
            this.venderId = venderId;
        }

        public String getSkuSize() {
            return skuSize;
        }

        public void setSkuSize(String skuSize) {
            this.skuSize = skuSize;
        }

        public String getSkuStringList() {
            return skuStringList;
        }

        public void setSkuStringList(String skuStringList) {
            this.skuStringList = skuStringList;
        }

        public ArrayList<SkuItem> getSkuList() {
            return skuList;
        }

        public void setSkuList(ArrayList<SkuItem> skuList) {
            this.skuList = skuList;
        }
    }

    public class SkuItem implements Serializable {
        private String skuId;
        private String skuName;
        private String storeId;
        private String venderId;
        private String imgUrl;
        private String realTimePrice;
        private String basicPrice;
        private String mkPrice;
        private String showCart;
        private String stockCount;
        private ArrayList<Tags> tags;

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

        public String getMkPrice() {
            return mkPrice;
        }

        public void setMkPrice(String mkPrice) {
            this.mkPrice = mkPrice;
        }

        public String getShowCart() {
            return showCart;
        }

        public void setShowCart(String showCart) {
            this.showCart = showCart;
        }

        public String getStockCount() {
            return stockCount;
        }

        public void setStockCount(String stockCount) {
            this.stockCount = stockCount;
        }

        public ArrayList<Tags> getTags() {
            return tags;
        }

        public void setTags(ArrayList<Tags> tags) {
            this.tags = tags;
        }
    }

    public class Tags implements Serializable {
        private String words;
        private String belongIndustry;
        private String name;
        private String iconText;
        private String type;
        private String activityId;
        private String colorCode;

        public String getWords() {
            return words;
        }

        public void setWords(String words) {
            this.words = words;
        }

        public String getBelongIndustry() {
            return belongIndustry;
        }

        public void setBelongIndustry(String belongIndustry) {
            this.belongIndustry = belongIndustry;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIconText() {
            return iconText;
        }

        public void setIconText(String iconText) {
            this.iconText = iconText;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getActivityId() {
            return activityId;
        }

        public void setActivityId(String activityId) {
            this.activityId = activityId;
        }

        public String getColorCode() {
            return colorCode;
        }

        public void setColorCode(String colorCode) {
            this.colorCode = colorCode;
        }
    }
}
