/*
 * Holds one flash-sale item as read-only values: every field has a getter and nothing in the class
 * assigns them. LimitBuyAdapter compares isfollow and isglb with 1, treats miaoShaSate 2 as sold
 * out and uses progressStrip as a percent for the bar width.
 */
package main.miaosha.data;

/**
 * @desc 单个商品详情Bean
 */
public class CommodityDetail {

    private String name;
    private String logo;
    private long glbact;
    /**
     * Prices are kept as strings; the adapter only prefixes them with the yuan sign before
     * display.
     */
    private String price;
    private String stateName;
    private String imageurl;
    private String miaoShaPrice;
    private String storeName;
    private int miaoShaSate;
    private String storeId;
    private int isfollow;
    private int isglb;
    private String skuId;
    private int progressStrip;
    private String orgCode;

    public String getLogo() {
        return logo;
    }

    public int getIsglb() {
        return isglb;
    }

    public int getIsfollow() {
        return isfollow;
    }

    public long getGlbact() {
        return glbact;
    }

    public String getMiaoShaPrice() {
        return miaoShaPrice;
    }

    public int getMiaoShaSate() {
        return miaoShaSate;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getImageurl() {
        return imageurl;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getSkuId() {
        return skuId;
    }

    public String getStateName() {
        return stateName;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public int getProgressStrip() {
        return progressStrip;
    }
}
