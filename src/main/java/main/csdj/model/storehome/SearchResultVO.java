package main.csdj.model.storehome;

import java.util.List;

import main.csdj.model.pruductInfoNew.Tag;

/**
 * 门店搜索/分类商品列表中的单个商品
 */
public class SearchResultVO {

    private String skuId;
    private String skuName;
    private String imgUrl;
    /**
     * 实时价
     */
    private String realTimePrice;
    /**
     * 原价
     */
    private String basicPrice;
    /**
     * 库存，"0" 表示无货
     */
    private String stockCount;
    private String userActionSku;
    private String orgCode;
    private String storeId;
    private String venderId;
    /**
     * 月售
     */
    private String monthSales;
    /**
     * 好评率
     */
    private String highOpinion;
    /**
     * 买赠描述
     */
    private String giftInfo;
    private boolean fixstatus;
    private boolean showCartButton;
    /**
     * 是否已在购物车中，以及在购物车中的数量
     */
    private boolean incart;
    private int incartCount;
    /**
     * 是否为锚点商品
     */
    private boolean anchorProduct;
    /**
     * 本地标记：购物车数量是否已更新
     */
    private boolean isupdatecartnum;
    /**
     * 本地标记：列表中的吸顶标题类型
     */
    private int titletype;
    private MiaoshaInfo miaoshaInfo;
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

    public String getStockCount() {
        return stockCount;
    }

    public void setStockCount(String stockCount) {
        this.stockCount = stockCount;
    }

    public String getUserActionSku() {
        return userActionSku;
    }

    public void setUserActionSku(String userActionSku) {
        this.userActionSku = userActionSku;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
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

    public String getMonthSales() {
        return monthSales;
    }

    public void setMonthSales(String monthSales) {
        this.monthSales = monthSales;
    }

    public String getHighOpinion() {
        return highOpinion;
    }

    public void setHighOpinion(String highOpinion) {
        this.highOpinion = highOpinion;
    }

    public String getGiftInfo() {
        return giftInfo;
    }

    public void setGiftInfo(String giftInfo) {
        this.giftInfo = giftInfo;
    }

    public boolean isFixstatus() {
        return fixstatus;
    }

    public void setFixstatus(boolean fixstatus) {
        this.fixstatus = fixstatus;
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

    public boolean getAnchorProduct() {
        return anchorProduct;
    }

    public void setAnchorProduct(boolean anchorProduct) {
        this.anchorProduct = anchorProduct;
    }

    public boolean isupdatecartnum() {
        return isupdatecartnum;
    }

    public void setIsupdatecartnum(boolean isupdatecartnum) {
        this.isupdatecartnum = isupdatecartnum;
    }

    public int getTitletype() {
        return titletype;
    }

    public void setTitletype(int titletype) {
        this.titletype = titletype;
    }

    public MiaoshaInfo getMiaoshaInfo() {
        return miaoshaInfo;
    }

    public void setMiaoshaInfo(MiaoshaInfo miaoshaInfo) {
        this.miaoshaInfo = miaoshaInfo;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }
}
