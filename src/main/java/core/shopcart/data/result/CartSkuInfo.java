package core.shopcart.data.result;

import java.util.List;

/**
 * 购物车中的一个商品（全部购物车）。
 */
public class CartSkuInfo {

    private String skuId;//商品id
    private String skuName;//商品标题
    private String imageUrl;//商品图片
    private String price;//商品价格
    private String basePrice;//商品划掉价格
    private String weight;//重量
    private int cartNum;//购物车中数量
    private int checkType;//1选中，0未选中
    private int skuState;//商品可用性，0或2为无货/下架
    private String skuStateName;
    private String promotionTip;//促销提示
    private String infoId;
    private boolean isGift;//是赠品
    private CartForMiaosha miaoshaInfo;
    private CartPickerInfo picker;//可选数量范围
    private List<CartPromotion> tags;//商品标签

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

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getBasePrice() {
        return basePrice;
    }

    public void setBasePrice(String basePrice) {
        this.basePrice = basePrice;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public int getCartNum() {
        return cartNum;
    }

    public void setCartNum(int cartNum) {
        this.cartNum = cartNum;
    }

    public int getCheckType() {
        return checkType;
    }

    public void setCheckType(int checkType) {
        this.checkType = checkType;
    }

    public int getSkuState() {
        return skuState;
    }

    public void setSkuState(int skuState) {
        this.skuState = skuState;
    }

    public String getSkuStateName() {
        return skuStateName;
    }

    public void setSkuStateName(String skuStateName) {
        this.skuStateName = skuStateName;
    }

    public String getPromotionTip() {
        return promotionTip;
    }

    public void setPromotionTip(String promotionTip) {
        this.promotionTip = promotionTip;
    }

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public boolean isGift() {
        return isGift;
    }

    public void setGift(boolean gift) {
        isGift = gift;
    }

    public CartForMiaosha getMiaoshaInfo() {
        return miaoshaInfo;
    }

    public void setMiaoshaInfo(CartForMiaosha miaoshaInfo) {
        this.miaoshaInfo = miaoshaInfo;
    }

    public CartPickerInfo getPicker() {
        return picker;
    }

    public void setPicker(CartPickerInfo picker) {
        this.picker = picker;
    }

    public List<CartPromotion> getTags() {
        return tags;
    }

    public void setTags(List<CartPromotion> tags) {
        this.tags = tags;
    }
}
