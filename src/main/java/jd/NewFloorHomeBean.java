package jd;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public class NewFloorHomeBean implements Serializable, BaseType {

    private String floorStyle;
    private String styleTpl;
    private String edge;
    private String borderImg;
    private String imgWidth;
    private String imgHeight;
    private int index;
    private NewTitle floorTitle;
    private More more;
    private NewSpecialData floorSpecialData;
    private FloorMiaoShaBean floorMiao;
    private FloorActProductBean floorActProductData;
    private FloorActTwoProductBean floorActTwoProductData;
    private ArrayList<FloorStoreAreaBean> floorStoreAreaBean;
    private CopyOnWriteArrayList<FloorSecKillBean> floorSecKillBean;
    private String moreBtnDesc;
    private String syncTime;
    private ArrayList<FloorCellData> floorcellData;
    private ArrayList<NewData> actData;

    public String getFloorStyle() {
        return floorStyle;
    }

    public void setFloorStyle(String floorStyle) {
        this.floorStyle = floorStyle;
    }

    public String getStyleTpl() {
        return styleTpl;
    }

    public void setStyleTpl(String styleTpl) {
        this.styleTpl = styleTpl;
    }

    public String getEdge() {
        return edge;
    }

    public void setEdge(String edge) {
        this.edge = edge;
    }

    public String getBorderImg() {
        return borderImg;
    }

    public void setBorderImg(String borderImg) {
        this.borderImg = borderImg;
    }

    public String getImgWidth() {
        return imgWidth;
    }

    public void setImgWidth(String imgWidth) {
        this.imgWidth = imgWidth;
    }

    public String getImgHeight() {
        return imgHeight;
    }

    public void setImgHeight(String imgHeight) {
        this.imgHeight = imgHeight;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public NewTitle getFloorTitle() {
        return floorTitle;
    }

    public void setFloorTitle(NewTitle floorTitle) {
        this.floorTitle = floorTitle;
    }

    public More getMore() {
        return more;
    }

    public void setMore(More more) {
        this.more = more;
    }

    public NewSpecialData getFloorSpecialData() {
        return floorSpecialData;
    }

    public void setFloorSpecialData(NewSpecialData floorSpecialData) {
        this.floorSpecialData = floorSpecialData;
    }

    public FloorMiaoShaBean getFloorMiao() {
        return floorMiao;
    }

    public void setFloorMiao(FloorMiaoShaBean floorMiao) {
        this.floorMiao = floorMiao;
    }

    public FloorActProductBean getFloorActProductData() {
        return floorActProductData;
    }

    public void setFloorActProductData(FloorActProductBean floorActProductData) {
        this.floorActProductData = floorActProductData;
    }

    public FloorActTwoProductBean getFloorActTwoProductData() {
        return floorActTwoProductData;
    }

    public void setFloorActTwoProductData(FloorActTwoProductBean floorActTwoProductData) {
        this.floorActTwoProductData = floorActTwoProductData;
    }

    public ArrayList<FloorStoreAreaBean> getFloorStoreAreaBean() {
        return floorStoreAreaBean;
    }

    public void setFloorStoreAreaBean(ArrayList<FloorStoreAreaBean> floorStoreAreaBean) {
        this.floorStoreAreaBean = floorStoreAreaBean;
    }

    public CopyOnWriteArrayList<FloorSecKillBean> getFloorSecKillBean() {
        return floorSecKillBean;
    }

    public void setFloorSecKillBean(CopyOnWriteArrayList<FloorSecKillBean> floorSecKillBean) {
        this.floorSecKillBean = floorSecKillBean;
    }

    public String getMoreBtnDesc() {
        return moreBtnDesc;
    }

    public void setMoreBtnDesc(String moreBtnDesc) {
        this.moreBtnDesc = moreBtnDesc;
    }

    public String getSyncTime() {
        return syncTime;
    }

    public void setSyncTime(String syncTime) {
        this.syncTime = syncTime;
    }

    public ArrayList<FloorCellData> getFloorcellData() {
        return floorcellData;
    }

    public void setFloorcellData(ArrayList<FloorCellData> floorcellData) {
        this.floorcellData = floorcellData;
    }

    public ArrayList<NewData> getActData() {
        return actData;
    }

    public void setActData(ArrayList<NewData> actData) {
        this.actData = actData;
    }

    public class NewTitle implements Serializable {
        private String name;
        private String word;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getWord() {
            return word;
        }

        public void setWord(String word) {
            this.word = word;
        }
    }

    public class More implements Serializable {
        private String name;
        private String to;
        private String params;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTo() {
            return to;
        }

        public void setTo(String to) {
            this.to = to;
        }

        public String getParams() {
            return params;
        }

        public void setParams(String params) {
            this.params = params;
        }
    }

    public class NewSpecialData implements Serializable {
        private NewStore store;
        private ArrayList<NewCateList> cateList;

        public NewStore getStore() {
            return store;
        }

        public void setStore(NewStore store) {
            this.store = store;
        }

        public ArrayList<NewCateList> getCateList() {
            return cateList;
        }

        public void setCateList(ArrayList<NewCateList> cateList) {
            this.cateList = cateList;
        }
    }

    public class NewStore implements Serializable {
        private NewData store;

        public NewData getStore() {
            return store;
        }

        public void setStore(NewData store) {
            this.store = store;
        }
    }

    public class NewCateList implements Serializable {
        private String cateName;
        private String to;
        private String params;
        private ArrayList<NewData> skuList;

        public String getCateName() {
            return cateName;
        }

        public void setCateName(String cateName) {
            this.cateName = cateName;
        }

        public String getTo() {
            return to;
        }

        public void setTo(String to) {
            this.to = to;
        }

        public String getParams() {
            return params;
        }

        public void setParams(String params) {
            this.params = params;
        }

        public ArrayList<NewData> getSkuList() {
            return skuList;
        }

        public void setSkuList(ArrayList<NewData> skuList) {
            this.skuList = skuList;
        }
    }

    public class FloorCellData implements Serializable {
        private String floorCellType;
        private FloorMiaoShaBean cellMiao;
        private NewData floorCommDatas;

        public String getFloorCellType() {
            return floorCellType;
        }

        public void setFloorCellType(String floorCellType) {
            this.floorCellType = floorCellType;
        }

        public FloorMiaoShaBean getCellMiao() {
            return cellMiao;
        }

        public void setCellMiao(FloorMiaoShaBean cellMiao) {
            this.cellMiao = cellMiao;
        }

        public NewData getFloorCommDatas() {
            return floorCommDatas;
        }

        public void setFloorCommDatas(NewData floorCommDatas) {
            this.floorCommDatas = floorCommDatas;
        }
    }

    public class CouponTag implements Serializable {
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

    public class CompensateTag implements Serializable {
        private String compensateStatus;
        private String compensateColor;
        private String compensateText;

        public String getCompensateStatus() {
            return compensateStatus;
        }

        public void setCompensateStatus(String compensateStatus) {
            this.compensateStatus = compensateStatus;
        }

        public String getCompensateColor() {
            return compensateColor;
        }

        public void setCompensateColor(String compensateColor) {
            this.compensateColor = compensateColor;
        }

        public String getCompensateText() {
            return compensateText;
        }

        public void setCompensateText(String compensateText) {
            this.compensateText = compensateText;
        }
    }

    public class CarryCapacityStatus implements Serializable {
        private String status;
        private String color;
        private String text;
        private String msg;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }

    public class NewData implements Serializable {
        private String name;
        private String title;
        private String titleColor;
        private String imgUrl;
        private String fontImgUrl;
        private String exposureType;
        private String advertisingType;
        private String exposalUrl;
        private boolean exposal;
        private String to;
        private String params;
        private String userAction;
        private String width;
        private String height;
        private String price;
        private String words;
        private String upToSendprice;
        private String tagImgUrl;
        private String isExistStore;
        private String inSale;
        private String monthSale;
        private String carrierNo;
        private String isglb;
        private String isfollow;
        private String storeCate;
        private String socreAvg;
        private String storeStar;
        private String recommendType;
        private String delivery;
        private String inCartNum;
        private String storeType;
        private String deliveryFirst;
        private String deliverySecond;
        private String storeId;
        private String freightWords;
        private String stationStatus;
        private String closeStatus;
        private String isTimeFight;
        private String status;
        private ArrayList<Tags> tags;
        private ArrayList<Skus> skus;
        private ArrayList<TagList> tagList;
        private ArrayList<BrosStoreList> brosTagList;
        private CouponTag couponTag;
        private CompensateTag compensateTag;
        private CarryCapacityStatus carryCapacityStatus;
        private Store store;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitleColor() {
            return titleColor;
        }

        public void setTitleColor(String titleColor) {
            this.titleColor = titleColor;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getFontImgUrl() {
            return fontImgUrl;
        }

        public void setFontImgUrl(String fontImgUrl) {
            this.fontImgUrl = fontImgUrl;
        }

        public String getExposureType() {
            return exposureType;
        }

        public void setExposureType(String exposureType) {
            this.exposureType = exposureType;
        }

        public String getAdvertisingType() {
            return advertisingType;
        }

        public void setAdvertisingType(String advertisingType) {
            this.advertisingType = advertisingType;
        }

        public String getExposalUrl() {
            return exposalUrl;
        }

        public void setExposalUrl(String exposalUrl) {
            this.exposalUrl = exposalUrl;
        }

        public boolean isExposal() {
            return exposal;
        }

        public void setExposal(boolean exposal) {
            this.exposal = exposal;
        }

        public String getTo() {
            return to;
        }

        public void setTo(String to) {
            this.to = to;
        }

        public String getParams() {
            return params;
        }

        public void setParams(String params) {
            this.params = params;
        }

        public String getUserAction() {
            return userAction;
        }

        public void setUserAction(String userAction) {
            this.userAction = userAction;
        }

        public String getWidth() {
            return width;
        }

        public void setWidth(String width) {
            this.width = width;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getWords() {
            return words;
        }

        public void setWords(String words) {
            this.words = words;
        }

        public String getUpToSendprice() {
            return upToSendprice;
        }

        public void setUpToSendprice(String upToSendprice) {
            this.upToSendprice = upToSendprice;
        }

        public String getTagImgUrl() {
            return tagImgUrl;
        }

        public void setTagImgUrl(String tagImgUrl) {
            this.tagImgUrl = tagImgUrl;
        }

        public String getIsExistStore() {
            return isExistStore;
        }

        public void setIsExistStore(String isExistStore) {
            this.isExistStore = isExistStore;
        }

        public String getInSale() {
            return inSale;
        }

        public void setInSale(String inSale) {
            this.inSale = inSale;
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

        public String getIsglb() {
            return isglb;
        }

        public void setIsglb(String isglb) {
            this.isglb = isglb;
        }

        public String getIsfollow() {
            return isfollow;
        }

        public void setIsfollow(String isfollow) {
            this.isfollow = isfollow;
        }

        public String getStoreCate() {
            return storeCate;
        }

        public void setStoreCate(String storeCate) {
            this.storeCate = storeCate;
        }

        public String getSocreAvg() {
            return socreAvg;
        }

        public void setSocreAvg(String socreAvg) {
            this.socreAvg = socreAvg;
        }

        public String getStoreStar() {
            return storeStar;
        }

        public void setStoreStar(String storeStar) {
            this.storeStar = storeStar;
        }

        public String getRecommendType() {
            return recommendType;
        }

        public void setRecommendType(String recommendType) {
            this.recommendType = recommendType;
        }

        public String getDelivery() {
            return delivery;
        }

        public void setDelivery(String delivery) {
            this.delivery = delivery;
        }

        public String getInCartNum() {
            return inCartNum;
        }

        public void setInCartNum(String inCartNum) {
            this.inCartNum = inCartNum;
        }

        public String getStoreType() {
            return storeType;
        }

        public void setStoreType(String storeType) {
            this.storeType = storeType;
        }

        public String getDeliveryFirst() {
            return deliveryFirst;
        }

        public void setDeliveryFirst(String deliveryFirst) {
            this.deliveryFirst = deliveryFirst;
        }

        public String getDeliverySecond() {
            return deliverySecond;
        }

        public void setDeliverySecond(String deliverySecond) {
            this.deliverySecond = deliverySecond;
        }

        public String getStoreId() {
            return storeId;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }

        public String getFreightWords() {
            return freightWords;
        }

        public void setFreightWords(String freightWords) {
            this.freightWords = freightWords;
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

        public String getIsTimeFight() {
            return isTimeFight;
        }

        public void setIsTimeFight(String isTimeFight) {
            this.isTimeFight = isTimeFight;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public ArrayList<Tags> getTags() {
            return tags;
        }

        public void setTags(ArrayList<Tags> tags) {
            this.tags = tags;
        }

        public ArrayList<Skus> getSkus() {
            return skus;
        }

        public void setSkus(ArrayList<Skus> skus) {
            this.skus = skus;
        }

        public ArrayList<TagList> getTagList() {
            return tagList;
        }

        public void setTagList(ArrayList<TagList> tagList) {
            this.tagList = tagList;
        }

        public ArrayList<BrosStoreList> getBrosTagList() {
            return brosTagList;
        }

        public void setBrosTagList(ArrayList<BrosStoreList> brosTagList) {
            this.brosTagList = brosTagList;
        }

        public CouponTag getCouponTag() {
            return couponTag;
        }

        public void setCouponTag(CouponTag couponTag) {
            this.couponTag = couponTag;
        }

        public CompensateTag getCompensateTag() {
            return compensateTag;
        }

        public void setCompensateTag(CompensateTag compensateTag) {
            this.compensateTag = compensateTag;
        }

        public CarryCapacityStatus getCarryCapacityStatus() {
            return carryCapacityStatus;
        }

        public void setCarryCapacityStatus(CarryCapacityStatus carryCapacityStatus) {
            this.carryCapacityStatus = carryCapacityStatus;
        }

        public Store getStore() {
            return store;
        }

        public void setStore(Store store) {
            this.store = store;
        }

        public class Tags implements Serializable {
            private String words;
            private String belongIndustry;
            private String name;
            private String activityId;
            private String iconText;
            private String type;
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

            public String getActivityId() {
                return activityId;
            }

            public void setActivityId(String activityId) {
                this.activityId = activityId;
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

            public String getColorCode() {
                return colorCode;
            }

            public void setColorCode(String colorCode) {
                this.colorCode = colorCode;
            }
        }

        public class Skus implements Serializable {
            private String skuName;
            private String realTimePrice;
            private String basicPrice;
            private String mkPrice;
            private String imgUrl;
            private String skuId;
            private String isglb;
            private String priceDesc;
            private String storeId;
            private String orgCode;
            private String userAction;
            private ArrayList<Tags> tags;

            public String getSkuName() {
                return skuName;
            }

            public void setSkuName(String skuName) {
                this.skuName = skuName;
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

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public String getSkuId() {
                return skuId;
            }

            public void setSkuId(String skuId) {
                this.skuId = skuId;
            }

            public String getIsglb() {
                return isglb;
            }

            public void setIsglb(String isglb) {
                this.isglb = isglb;
            }

            public String getPriceDesc() {
                return priceDesc;
            }

            public void setPriceDesc(String priceDesc) {
                this.priceDesc = priceDesc;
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

            public String getUserAction() {
                return userAction;
            }

            public void setUserAction(String userAction) {
                this.userAction = userAction;
            }

            public ArrayList<Tags> getTags() {
                return tags;
            }

            public void setTags(ArrayList<Tags> tags) {
                this.tags = tags;
            }
        }

        public class Store implements Serializable {
            private String name;
            private String to;
            private String params;
            private String userAction;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getTo() {
                return to;
            }

            public void setTo(String to) {
                this.to = to;
            }

            public String getParams() {
                return params;
            }

            public void setParams(String params) {
                this.params = params;
            }

            public String getUserAction() {
                return userAction;
            }

            public void setUserAction(String userAction) {
                this.userAction = userAction;
            }
        }
    }
}
