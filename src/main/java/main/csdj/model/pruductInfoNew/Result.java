/*
 * Gathers everything a product detail view reads about one sku: name and id, a price object, an
 * image list, store, flash-sale, group-buy, comment and detail sub-objects, tags, and many state
 * strings and flags. The nested objects are held by reference behind plain getters and setters, so
 * the code that fills this object decides what stays null. Settlement mode is an int meant to
 * match the SETTLEMENT_MODE_ constants, and sku state is a string meant to match the STATUS_SKU_
 * constants; neither setter checks its value. Only the image and tag lists start as non-null.
 */
package main.csdj.model.pruductInfoNew;

import java.util.ArrayList;
import java.util.List;

import jd.Image;

/**
 * The STATUS_SKU_ constants are strings, so skuState must be compared with equals:
 * STATUS_SKU_NOT_SHELF.equals(getSkuState()) matches a "2" read at runtime, while == may not.
 */
public class Result {
    // 结算方式：购物车中添加
    public static final int SETTLEMENT_MODE_BY_CART = 0;

    // 结算方式：直接购买
    public static final int SETTLEMENT_MODE_DIRECTLY = 1;

    // 已下架
    public static final String STATUS_SKU_NOT_SHELF = "2";

    // 暂无库存
    public static final String STATUS_SKU_NO_STOCK = "0";

    //有库存
    public static final String STATUS_SKU_HAS_STOCK = "1";

    private String name;
    private String skuId;
    private String subtitle;
    /**
     * Null until set, so callers must check it before reading any price field.
     */
    private SkuPriceVO skuPriceVO;
    /**
     * Starts as an empty list, so getImage on a fresh object returns a list rather than null.
     * setImage can still replace it with null, or with a list that the caller keeps changing.
     */
    private List<Image> image = new ArrayList<>();
    /**
     * Like storeInfo, miaoshaInfo is null until set.
     */
    private StoreInfo storeInfo;
    private MiaoshaInfo miaoshaInfo;
    /**
     * Like the image list, this starts empty, but setTags can replace it with null.
     */
    private List<Tag> tags = new ArrayList<>();

    /**
     * 是否具有规格数据
     */
    private boolean hasSaleAttr;

    /* 商品类别 */
    private int productType;

    /* 自营标识 */
    private Tag logoTag;

    /* 团购数据 */
    private GroupSkuVO groupSkuVO;

    /* 评论数据*/
    private ProductComment productComment;

    // 详情数据
    private DetailInfo detailInfo;

    // 主要规格名称
    private String mainAttrValueName;

    // 次要规格名称
    private String subAttrValueName;

    /* 提醒标识 */
    private boolean isRemind;

    /* 按钮是否可用*/
    private boolean buttonEnable;

    // 结算方式，见 SETTLEMENT_MODE_*
    private int settlementMode;
    /**
     * 结算方式名 购物车中添加/直接购买
     */
    private String settlementModeName;
    /**
     * templeType starts null, while productInfoType, like productType and settlementMode, starts
     * at 0.
     */
    private String templeType;
    private int productInfoType;
    /**
     * The two timLine strings and the showTimLine flag are independent: setting a group or entry
     * string does not turn showTimLine on, and the flag stays false until setShowTimLine is
     * called.
     */
    private String timLineGroup;
    private String timLineEntry;
    private boolean showTimLine;
    /**
     * 售卖时标识
     */
    private String showState;
    /**
     * 售卖时标识的说明
     */
    private String showStateName;
    /**
     * 商品状态，见 STATUS_SKU_*
     */
    private String skuState;
    /**
     * 商品状态说明
     */
    private String skuStateName;
    /**
     * 广告词
     */
    private String adword;
    /**
     * 套装信息
     */
    private String packageInfor;
    /**
     * 类目ID名
     */
    private String catId;
    /**
     * 规格说明:等同说明书
     */
    private String standard;
    /**
     * 功效主治
     */
    private String funcIndicatins;
    /**
     * 限购数量
     */
    private String limitNum;

    /**
     * 处方药
     */
    private boolean prescription;
    /**
     * 处方药须知
     */
    private String prescriptionInstructions;

    /**
     * 商品在购物车内的单品数量
     */
    private int inCartCount;
    /**
     * 是否经营范围内
     */
    private boolean isInScope;
    private String shareProductUrl;

    /**
     * 计价单位
     */
    private String priceUnit;

    public String getShareProductUrl() {
        return shareProductUrl;
    }

    public void setShareProductUrl(String shareProductUrl) {
        this.shareProductUrl = shareProductUrl;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    /**
     * The field carries the is prefix, while the accessors are isInScope and setInScope; the value
     * starts false.
     */
    public boolean isInScope() {
        return isInScope;
    }

    public void setInScope(boolean inScope) {
        isInScope = inScope;
    }

    /**
     * Starts at 0, and the setter accepts any int, including negatives.
     */
    public int getInCartCount() {
        return inCartCount;
    }

    public void setInCartCount(int inCartCount) {
        this.inCartCount = inCartCount;
    }

    /**
     * This boolean is read through a get-prefixed accessor and starts false.
     */
    public boolean getPrescription() {
        return prescription;
    }

    public void setPrescription(boolean prescription) {
        this.prescription = prescription;
    }

    public String getPrescriptionInstructions() {
        return prescriptionInstructions;
    }

    public void setPrescriptionInstructions(String prescriptionInstructions) {
        this.prescriptionInstructions = prescriptionInstructions;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getTimLineEntry() {
        return timLineEntry;
    }

    public void setTimLineEntry(String timLineEntry) {
        this.timLineEntry = timLineEntry;
    }

    /**
     * Starts false, so a freshly built object reports its button as not enabled until this is set.
     */
    public boolean isButtonEnable() {
        return buttonEnable;
    }

    public void setButtonEnable(boolean buttonEnable) {
        this.buttonEnable = buttonEnable;
    }

    public int getProductType() {
        return productType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public Tag getLogoTag() {
        return logoTag;
    }

    public void setLogoTag(Tag logoTag) {
        this.logoTag = logoTag;
    }

    /**
     * Null until set; a product without group-buy data returns null here.
     */
    public GroupSkuVO getGroupSkuVO() {
        return groupSkuVO;
    }

    public void setGroupSkuVO(GroupSkuVO groupSkuVO) {
        this.groupSkuVO = groupSkuVO;
    }

    public boolean isShowTimLine() {
        return showTimLine;
    }

    public void setShowTimLine(boolean showTimLine) {
        this.showTimLine = showTimLine;
    }

    public String getTimLineGroup() {
        return timLineGroup;
    }

    public void setTimLineGroup(String timLineGroup) {
        this.timLineGroup = timLineGroup;
    }

    public String getShowState() {
        return showState;
    }

    public void setShowState(String showState) {
        this.showState = showState;
    }

    public String getShowStateName() {
        return showStateName;
    }

    public void setShowStateName(String showStateName) {
        this.showStateName = showStateName;
    }

    public boolean isHasSaleAttr() {
        return hasSaleAttr;
    }

    public void setHasSaleAttr(boolean hasSaleAttr) {
        this.hasSaleAttr = hasSaleAttr;
    }

    public String getMainAttrValueName() {
        return mainAttrValueName;
    }

    public void setMainAttrValueName(String mainAttrValueName) {
        this.mainAttrValueName = mainAttrValueName;
    }

    public String getSubAttrValueName() {
        return subAttrValueName;
    }

    public void setSubAttrValueName(String subAttrValueName) {
        this.subAttrValueName = subAttrValueName;
    }

    public DetailInfo getDetailInfo() {
        return detailInfo;
    }

    public void setDetailInfo(DetailInfo detailInfo) {
        this.detailInfo = detailInfo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public SkuPriceVO getSkuPriceVO() {
        return skuPriceVO;
    }

    public void setSkuPriceVO(SkuPriceVO skuPriceVO) {
        this.skuPriceVO = skuPriceVO;
    }

    public List<Image> getImage() {
        return image;
    }

    /**
     * Replaces the stored list by reference, so a caller that keeps the list it passed can still
     * change what getImage returns.
     */
    public void setImage(List<Image> image) {
        this.image = image;
    }

    public StoreInfo getStoreInfo() {
        return storeInfo;
    }

    public void setStoreInfo(StoreInfo storeInfo) {
        this.storeInfo = storeInfo;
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

    /**
     * Returns the raw int: 0 matches SETTLEMENT_MODE_BY_CART and 1 matches
     * SETTLEMENT_MODE_DIRECTLY. An object where this was never set reads as 0, so it looks like
     * cart mode.
     */
    public int getSettlementMode() {
        return settlementMode;
    }

    public void setSettlementMode(int settlementMode) {
        this.settlementMode = settlementMode;
    }

    public String getSettlementModeName() {
        return settlementModeName;
    }

    /**
     * The name is set separately from settlementMode, so nothing here stops the two from
     * disagreeing.
     */
    public void setSettlementModeName(String settlementModeName) {
        this.settlementModeName = settlementModeName;
    }

    public String getTempleType() {
        return templeType;
    }

    public void setTempleType(String templeType) {
        this.templeType = templeType;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public void setPriceUnit(String priceUnit) {
        this.priceUnit = priceUnit;
    }

    public int getProductInfoType() {
        return productInfoType;
    }

    public void setProductInfoType(int productInfoType) {
        this.productInfoType = productInfoType;
    }

    /**
     * Starts false until setIsRemind is called.
     */
    public boolean getIsRemind() {
        return isRemind;
    }

    public void setIsRemind(boolean isRemind) {
        this.isRemind = isRemind;
    }

    /**
     * Null until set, so STATUS_SKU_NO_STOCK.equals(getSkuState()) returns false for an unset
     * state instead of throwing, while calling equals on the returned value would throw.
     */
    public String getSkuState() {
        return skuState;
    }

    public void setSkuState(String skuState) {
        this.skuState = skuState;
    }

    public String getSkuStateName() {
        return skuStateName;
    }

    public void setSkuStateName(String skuStateName) {
        this.skuStateName = skuStateName;
    }

    public String getAdword() {
        return adword;
    }

    public void setAdword(String adword) {
        this.adword = adword;
    }

    public String getPackageInfor() {
        return packageInfor;
    }

    public void setPackageInfor(String packageInfor) {
        this.packageInfor = packageInfor;
    }

    public String getCatId() {
        return catId;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    public String getStandard() {
        return standard;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    public String getFuncIndicatins() {
        return funcIndicatins;
    }

    public void setFuncIndicatins(String funcIndicatins) {
        this.funcIndicatins = funcIndicatins;
    }

    /**
     * The limit is a string while inCartCount is an int: for example, "5" must be parsed to 5
     * before it can be compared with getInCartCount.
     */
    public String getLimitNum() {
        return limitNum;
    }

    public void setLimitNum(String limitNum) {
        this.limitNum = limitNum;
    }

    /**
     * Null until set, like detailInfo and the other nested objects.
     */
    public ProductComment getProductComment() {
        return productComment;
    }

    public void setProductComment(ProductComment productComment) {
        this.productComment = productComment;
    }
}
