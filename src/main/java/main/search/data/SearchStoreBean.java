/*
 * Holds a store-search response as public fields with no behavior: a status code, message and
 * success flag wrapped around a Result. Result carries paging numbers, prompt text, an optional
 * banner built from floors of image entries, a flat list of stores, and a list pairing each store
 * with its own page of SKUs. Stores and SKUs both carry templeType strings and several show flags.
 */
package main.search.data;

import java.util.ArrayList;
import java.util.List;

import main.csdj.model.pruductInfoNew.Tag;
import jd.TagList;
import jd.Tags;

public class SearchStoreBean {
    public String code;
    public String msg;
    public Result result;
    public boolean success;

    /**
     * A non-static inner class, so each instance belongs to an outer SearchStoreBean; every nested
     * type below follows the same pattern.
     */
    public class Result {
        public SearchBanner cmsSearchKeyBannerResult;
        public int count;
        public String onlinedebugId;
        public int page;
        public String solution;
        public String promptTips;
        public String promptWord;
        public int storeCount;
        /**
         * Two store views: storeList holds stores alone, while storeSkuList holds each store
         * together with its SKUs.
         */
        public ArrayList<StoreList> storeList;
        public ArrayList<StoreSkuList> storeSkuList;
        public String user_action;

        /**
         * The count and page here sit beside skuList and are separate from Result's own count and
         * page.
         */
        public class StoreSkuList {
            public int count;
            public int page;
            public ArrayList<SkuList> skuList;
            public Store store;

            public class SkuList {
                public String aging;
                /**
                 * Prices are held as strings, not numbers, so any arithmetic has to parse them
                 * first.
                 */
                public String basicPrice;
                public String catId;
                public boolean fixedStatus;
                public String funcIndicatins;
                public String imgUrl;
                public boolean incart;
                public long incartCount;
                public MedicineCateAttr medicineCateAttr;
                public MiaoshaInfo miaoshaInfo;
                public String mkPrice;
                public String orgCode;
                public int promotion;
                public String realTimePrice;
                public boolean saleStatus;
                public boolean showCart;
                public boolean showCartButton;
                public boolean showFeright;
                public boolean showMerchantDesc;
                public boolean showSearch;
                public String skuId;
                public String skuName;
                public String standard;
                public long stockCount;
                public String storeId;
                public String storeName;
                public ArrayList<Tags> tags;
                /**
                 * SearchConst defines the string codes "1" and "2" for template types.
                 */
                public String templeType;
                public String userActionSku;
                public String userActionStore;
                public String venderId;

                public class MedicineCateAttr {
                    public String catId;
                    public String funcIndicatins;
                    public String standard;
                }

                //秒杀
                public class MiaoshaInfo {
                    public String button;
                    public int miaoShaSate;
                    public boolean miaosha;//是否是秒杀
                    public String miaoshaRemainName;
                    public String status;
                    public String syntime;
                    public String words;
                }
            }

            /**
             * CompensateTag and ColomboConfig are referenced from Store as its compensateTag and
             * colomboConfig fields.
             */
            public class CompensateTag {
                public String compensateColor;
                public int compensateStatus;
                public String compensateText;
            }

            public class ColomboConfig {
                public String pageId;
                public boolean show;
                /**
                 * storeId is an int here, while Store.storeId and StoreList.storeId are strings.
                 */
                public int storeId;
                public String topImg;
                public String topUrl;
            }

            public class Store {
                /**
                 * attentionStatus is an int code, not the boolean follow flag used by
                 * AttentionEvent.
                 */
                public int attentionStatus;
                public String carrierNo;
                /**
                 * Uses the shared CarryCapacityStatus type, whose fields are all strings.
                 */
                public CarryCapacityStatus carryCapacityStatus;
                public String closeStatus;
                public ColomboConfig colomboConfig;
                public CompensateTag compensateTag;
                public String deliveryFirst;
                public String deliverySecond;
                public String desc;
                public String ferightDesc;
                public double grade;
                public int isTimeFight;
                public String isglb;
                public String logo;
                public String monthSale;
                public String openJPIndustry;
                public String openJPIndustryName;
                public String orderAging;
                public String orgCode;
                public String phone;
                public String sendThePriceDesc;
                public List<ServiceTimesEntity> serviceTimes;
                public String stationStatus; //stationStatus  storeStatus 以stationStatus 为标准
                public boolean showCart;
                public boolean showFeright;
                public boolean showMerchantDesc;
                public boolean showSearch;
                public double starGrade;
                public String storeId;
                public String storeName;
                public String storePageType;
                /**
                 * Two tag lists of different element types: tag holds Tags and tagList holds
                 * TagList, while StoreList.tag uses the Tag class from the product-info model.
                 */
                public ArrayList<Tags> tag;
                public ArrayList<TagList> tagList;
                public String templeType;
                public String userActionStore;
            }
        }

        public class StoreList {
            public String desc;
            public String ferightDesc;
            public double grade;
            public String logo;
            public String openJPIndustry;
            public String openJPIndustryName;
            public String orgCode;
            public String phone;
            public String sendThePriceDesc;
            public List<ServiceTimesEntity> serviceTimes;
            public boolean showCart;
            public boolean showFeright;
            public boolean showMerchantDesc;
            /**
             * showSearch is a String here but a boolean in Store and SkuList, so code handling
             * both types can't use one check.
             */
            public String showSearch;
            public double starGrade;
            public String storeId;
            public String storeName;
            public String storePageType;
            public ArrayList<Tag> tag;
            public String templeType;
            public String userActionStore;
        }

        /**
         * Each entry is a start and end time as strings, and a store may list several.
         */
        public class ServiceTimesEntity {
            public String startTime;
            public String endTime;

        }

        /**
         * Banner data nests in three levels: the banner has floors, each floor has data entries,
         * and each entry has an image URL prefix, size strings, a target and Params.
         */
        public class SearchBanner {
            public ArrayList<Floors> floors;
        }

        public class Floors {
            public ArrayList<Data> data;
        }

        public class Data {
            public String imgHeight;
            public String imgWidth;
            public Params params;
            public String prefixImgUrl;
            public String to;
        }

        /**
         * One flat class holds the arguments for every target kind; all fields are strings except
         * isHiddenInput.
         */
        public class Params {
            public String activityId;
            public String busyCateList;
            public String cartType;
            public String cateId;
            public String channelId;
            public String discount;
            public String flag;
            public String id;
            public String industryLabel;
            public boolean isHiddenInput;
            public String isglb;
            public String keyWords;
            public String orgCode;
            public String promoteTag;
            public String promotionType;
            public String skuId;
            public String source;
            public String storeId;
            public String subcateId;
            public String targetType;
            public String title;
            public String type;
            public String url;
            public String venderId;
        }
    }
}
