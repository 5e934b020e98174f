package main.csdj.model;

import java.util.ArrayList;
import java.util.List;

import jd.TagList;
import jd.Tags;

/**
 * 门店列表（频道门店列表、关注的门店、优惠券可用门店）
 */
public class StroreListData {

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

        private Config config;
        private List<StroreItemData> data;
        private List<StroreItemData> newData;

        public Config getConfig() {
            return config;
        }

        public void setConfig(Config config) {
            this.config = config;
        }

        public List<StroreItemData> getData() {
            return data;
        }

        public void setData(List<StroreItemData> data) {
            this.data = data;
        }

        public List<StroreItemData> getNewData() {
            return newData;
        }

        public void setNewData(List<StroreItemData> newData) {
            this.newData = newData;
        }

    }

    /**
     * 分页信息
     */
    public static class Config {

        private int totalCount;
        private int pageSize;
        private String userAction;

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public String getUserAction() {
            return userAction;
        }

        public void setUserAction(String userAction) {
            this.userAction = userAction;
        }

    }

    /**
     * 列表中的一个门店
     */
    public static class StroreItemData {

        /**
         * 购物车中该门店的商品数，由购物车数据刷新（ListViewModel.refreshCartNum 直接赋值）
         */
        public String inCartNum;

        public String getInCartNum() {
            return inCartNum;
        }

        private String storeId;
        private String venderId;
        private String storeName;
        private String imgUrl;
        private double storeStar;
        private String monthSale;
        private String carrierNo;
        private String isTimeFight;
        private String deliveryFirst;
        private String freightWords;
        private String upToSendprice;
        private String shopFreeFreight;
        private String recommendType;
        private String isfollow;
        private String stationStatus;
        private String closeStatus;
        private List<Tags> tags;
        private List<TagList> tagList;
        private ArrayList<Skus> skus;
        private CarryCapacityStatus carryCapacityStatus;
        private CouponTag couponTag;
        private ColomboConfig colomboConfig;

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

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public double getStoreStar() {
            return storeStar;
        }

        public void setStoreStar(double storeStar) {
            this.storeStar = storeStar;
        }

        public String getMonthSale() {
            return monthSale;
        }

        public void setMonthSale(String monthSale) {
            this.monthSale = monthSale;
        }

        public String getCarrierNo() {
            return carrierNo;
        }

        public void setCarrierNo(String carrierNo) {
            this.carrierNo = carrierNo;
        }

        public String getIsTimeFight() {
            return isTimeFight;
        }

        public void setIsTimeFight(String isTimeFight) {
            this.isTimeFight = isTimeFight;
        }

        public String getDeliveryFirst() {
            return deliveryFirst;
        }

        public void setDeliveryFirst(String deliveryFirst) {
            this.deliveryFirst = deliveryFirst;
        }

        public String getFreightWords() {
            return freightWords;
        }

        public void setFreightWords(String freightWords) {
            this.freightWords = freightWords;
        }

        public String getUpToSendprice() {
            return upToSendprice;
        }

        public void setUpToSendprice(String upToSendprice) {
            this.upToSendprice = upToSendprice;
        }

        public String getShopFreeFreight() {
            return shopFreeFreight;
        }

        public void setShopFreeFreight(String shopFreeFreight) {
            this.shopFreeFreight = shopFreeFreight;
        }

        public String getRecommendType() {
            return recommendType;
        }

        public void setRecommendType(String recommendType) {
            this.recommendType = recommendType;
        }

        public String getIsfollow() {
            return isfollow;
        }

        public void setIsfollow(String isfollow) {
            this.isfollow = isfollow;
        }

        public String getStationStatus() {
            return stationStatus;
        }

        public void setStationStatus(String stationStatus) {
            this.stationStatus = stationStatus;
        }

        public String getCloseStatus() {
            return closeStatus;
        }

        public void setCloseStatus(String closeStatus) {
            this.closeStatus = closeStatus;
        }

        public List<Tags> getTags() {
            return tags;
        }

        public void setTags(List<Tags> tags) {
            this.tags = tags;
        }

        public List<TagList> getTagList() {
            return tagList;
        }

        public void setTagList(List<TagList> tagList) {
            this.tagList = tagList;
        }

        public ArrayList<Skus> getSkus() {
            return skus;
        }

        public void setSkus(ArrayList<Skus> skus) {
            this.skus = skus;
        }

        public CarryCapacityStatus getCarryCapacityStatus() {
            return carryCapacityStatus;
        }

        public void setCarryCapacityStatus(CarryCapacityStatus carryCapacityStatus) {
            this.carryCapacityStatus = carryCapacityStatus;
        }

        public CouponTag getCouponTag() {
            return couponTag;
        }

        public void setCouponTag(CouponTag couponTag) {
            this.couponTag = couponTag;
        }

        public ColomboConfig getColomboConfig() {
            return colomboConfig;
        }

        public void setColomboConfig(ColomboConfig colomboConfig) {
            this.colomboConfig = colomboConfig;
        }

    }

    /**
     * 门店下展示的商品
     */
    public static class Skus {

        private String skuId;
        private String imgUrl;
        private String realTimePrice;
        private String basicPrice;
        private String mkPrice;
        private String priceDesc;
        private String isglb;

        public String getSkuId() {
            return skuId;
        }

        public void setSkuId(String skuId) {
            this.skuId = skuId;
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

        public String getPriceDesc() {
            return priceDesc;
        }

        public void setPriceDesc(String priceDesc) {
            this.priceDesc = priceDesc;
        }

        public String getIsglb() {
            return isglb;
        }

        public void setIsglb(String isglb) {
            this.isglb = isglb;
        }

    }

    /**
     * 运力状态：status 为 "2"（繁忙）或 "3"（爆仓）时显示标签
     */
    public static class CarryCapacityStatus {

        private String status;
        private String text;
        private String color;
        private String msg;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

    }

    /**
     * 门店优惠券标签
     */
    public static class CouponTag {

        private String color;
        private String iconText;
        private String words;

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getIconText() {
            return iconText;
        }

        public void setIconText(String iconText) {
            this.iconText = iconText;
        }

        public String getWords() {
            return words;
        }

        public void setWords(String words) {
            this.words = words;
        }

    }

    /**
     * 哥伦布门店配置：show 为 "true" 时进入哥伦布门店页
     */
    public static class ColomboConfig {

        private String show;
        private String pageId;
        private String topImg;

        public String getShow() {
            return show;
        }

        public void setShow(String show) {
            this.show = show;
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

    }
}
