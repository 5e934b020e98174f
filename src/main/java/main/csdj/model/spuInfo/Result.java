/*
 * Holds one product's detail data as plain fields: a bundle entity, type and status codes,
 * identifiers, image and price text, flags and a list of sale specifications. Every member is a
 * getter or setter that reads or writes exactly one field, with no checks or conversion, so a
 * caller gets back whatever was last set. Unset fields keep Java defaults: null for references, 0
 * for the int codes and false for the flags. The sale specification list is the exception and
 * starts as an empty list.
 */
package main.csdj.model.spuInfo;

import java.util.ArrayList;
import java.util.List;

import main.csdj.model.pruductInfoNew.GroupSkuVO;

/**
 * 商品信息 result
 */
public class Result {
    /**
     * 套餐SKU相关实体
     */
    private GroupSkuVO groupSkuVO;
    /**
     * 商品类型
     */
    private int productType;
    /**
     * skuPage 底部按钮相关状态
     */
    private boolean buttonEnable;
    /**
     * 商品主属性名称
     */
    private String mainAttrValueName;
    /**
     * 商品附属性名称
     */
    private String subAttrValueName;
    /**
     * 商品状态
     */
    private int status;
    /**
     * 商品id
     */
    private String skuId;
    /**
     * 门店id
     */
    private String storeId;
    /**
     * 商品主图
     */
    private String imgUrl;
    /**
     * 商品的销售价
     */
    private String price;
    /**
     * 该商品是否是秒杀
     */
    private boolean miaoSha;
    /**
     * 是否单独销售
     */
    private boolean singleSale;
    /**
     * 结算方式
     */
    private String settlementModeName;
    /**
     * 销售规格
     */
    private List<SaleAttrList> saleAttrList = new ArrayList<>();

    public GroupSkuVO getGroupSkuVO() {
        return groupSkuVO;
    }

    public void setGroupSkuVO(GroupSkuVO groupSkuVO) {
        this.groupSkuVO = groupSkuVO;
    }

    public int getProductType() {
        return productType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public boolean isButtonEnable() {
        return buttonEnable;
    }

    public void setButtonEnable(boolean buttonEnable) {
        this.buttonEnable = buttonEnable;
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * Price is kept as a String and returned exactly as set; nothing here parses, rounds or
     * formats it.
     */
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * This boolean getter uses the get prefix rather than is, unlike isButtonEnable above, so
     * callers must use this exact name; getSingleSale below follows the same form.
     */
    public boolean getMiaoSha() {
        return miaoSha;
    }

    public void setMiaoSha(boolean miaoSha) {
        this.miaoSha = miaoSha;
    }

    public boolean getSingleSale() {
        return singleSale;
    }

    public void setSingleSale(boolean singleSale) {
        this.singleSale = singleSale;
    }

    public String getSettlementModeName() {
        return settlementModeName;
    }

    public void setSettlementModeName(String settlementModeName) {
        this.settlementModeName = settlementModeName;
    }

    /**
     * Returns the live list, not a copy, so adding to the result changes this object. It is empty
     * on a new instance but becomes null after setSaleAttrList(null).
     */
    public List<SaleAttrList> getSaleAttrList() {
        return saleAttrList;
    }

    public void setSaleAttrList(List<SaleAttrList> saleAttrList) {
        this.saleAttrList = saleAttrList;
    }
}
