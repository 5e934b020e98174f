/*
 * Holds the data for a store's home page: the store entity, tags, categories, coupons, banners,
 * comment data, template and display values, and several flags. Each getter returns its field as
 * is, and each setter replaces it without checks. Some fields are declared between methods rather
 * than at the top. Several fields have only getters and keep their Java defaults within this
 * class.
 */
package main.csdj.model.storehome;

import core.salesupport.data.Cpkg;

import java.util.ArrayList;
import java.util.List;

import jd.CateInfo;
import jd.Coupon;
import jd.FavoriteProduct;
import jd.StoreBanner;
import jd.StoreInfo;
import jd.TagList;

import main.storehome.data.NewStoreBanner;
import main.storehome.data.StoreHomeCommentVO;

/**
 * 门店信息
 */
public class StoreInfoResult {
    /**
     * cpkg
     */
    private Cpkg cPkg;
    /**
     * tagList 门店标签
     * cateList  分类
     */
    private ArrayList<TagList> tagList;
    private List<CateInfo> cateList;
    /**
     * isCart 是否允许购物车操作
     */
    private boolean isCart;
    /**
     * coupons 优惠券
     */
    private List<Coupon> coupons;
    private FavoriteProduct favoriteProduct;
    /**
     * storeDesc
     */
    private String storeDesc;
    /**
     * storeTpl
     */
    private int storeTpl;
    /**
     * logoUrl
     * 门店logoUrl
     */
    private String logoUrl;
    private String disCatName;
    private String displayType;
    /**
     * storeShareUrl
     */
    private String storeShareUrl;
    /**
     * storeInfo
     */
    private StoreInfo storeInfo;
    /**
     * storeActPageList  banner活动列表
     */
    private List<NewStoreBanner> storeActPageList;

    /**
     * 评论相关
     */
    private StoreHomeCommentVO storeCommentVO;

    public String getDisplayType() {
        return displayType;
    }

    public void setDisplayType(String displayType) {
        this.displayType = displayType;
    }

    public String getDisCatName() {
        return disCatName;
    }

    public void setDisCatName(String disCatName) {
        this.disCatName = disCatName;
    }

    public ArrayList<TagList> getTagList() {
        return tagList;
    }

    /**
     * The accessor names getCpkg and setCpkg differ in case from the field cPkg; renaming either
     * side does not update the other.
     */
    public Cpkg getCpkg() {
        return cPkg;
    }

    public void setCpkg(Cpkg cpkg) {
        this.cPkg = cpkg;
    }

    public FavoriteProduct getFavoriteProduct() {
        return favoriteProduct;
    }

    public void setFavoriteProduct(FavoriteProduct favoriteProduct) {
        this.favoriteProduct = favoriteProduct;
    }

    /**
     * tagList is typed as ArrayList, unlike cateList and coupons, so this setter accepts only an
     * ArrayList.
     */
    public void setTagList(ArrayList<TagList> tagList) {
        this.tagList = tagList;
    }

    public StoreHomeCommentVO getStoreCommentVO() {
        return storeCommentVO;
    }

    public void setStoreCommentVO(StoreHomeCommentVO storeCommentVO) {
        this.storeCommentVO = storeCommentVO;
    }

    /**
     * Returns the live banner list. A null result means setStoreActPageList was never called or
     * was given null.
     */
    public List<NewStoreBanner> getStoreActPageList() {
        return storeActPageList;
    }

    public void setStoreActPageList(List<NewStoreBanner> storeActPageList) {
        this.storeActPageList = storeActPageList;
    }

    public int getIsJb() {
        return isJb;
    }

    public void setIsJb(int isJb) {
        this.isJb = isJb;
    }

    /**
     * This field is declared after its accessors, which Java allows, and it defaults to 0 when
     * never set.
     */
    private int isJb;

    public String getPromotionType() {
        return promotionType;
    }

    private String promotionType;

    public String getActivityId() {
        return activityId;
    }

    private String activityId;

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    /**
     * storeTpl is an int that defaults to 0; nothing here checks it against any set of template
     * values.
     */
    public int getStoreTpl() {
        return storeTpl;
    }

    public void setStoreTpl(int storeTpl) {
        this.storeTpl = storeTpl;
    }

    public String getStoreDesc() {
        return storeDesc;
    }

    public void setStoreDesc(String storeDesc) {
        this.storeDesc = storeDesc;
    }

    public String getStoreShareUrl() {
        return storeShareUrl;
    }

    public void setStoreShareUrl(String storeShareUrl) {
        this.storeShareUrl = storeShareUrl;
    }

    public StoreInfo getStoreInfo() {
        return storeInfo;
    }

    public void setStoreInfo(StoreInfo storeInfo) {
        this.storeInfo = storeInfo;
    }

    public List<CateInfo> getCateList() {
        return cateList;
    }

    public void setCateList(List<CateInfo> cateList) {
        this.cateList = cateList;
    }

    /**
     * The field isCart is read through isCart() but written through setIsCart, so the getter and
     * setter names follow different patterns; the setter writes the field directly.
     */
    public boolean isCart() {
        return isCart;
    }

    public void setIsCart(boolean cart) {
        isCart = cart;
    }

    public List<Coupon> getCoupons() {
        return coupons;
    }

    public void setCoupons(List<Coupon> coupons) {
        this.coupons = coupons;
    }

    /**
     * templeType, isSearch, is618 and storeBanner have getters only, like promotionType and
     * activityId above. No method here assigns them, so they read as null or false unless set by
     * other means.
     */
    private String templeType;
    private boolean isSearch;
    private boolean is618;
    private List<StoreBanner> storeBanner;

    public String getTempleType() {
        return templeType;
    }

    public boolean isSearch() {
        return isSearch;
    }

    public boolean is618() {
        return is618;
    }

    public List<StoreBanner> getStoreBanner() {
        return storeBanner;
    }

}
