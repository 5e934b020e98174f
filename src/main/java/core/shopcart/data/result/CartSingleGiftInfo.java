/*
 * Holds a gift tied to a single item, the entry type of the lists in MiniCartGroupResult's
 * singleGiftMap. trasfer() turns it into a MiniCartSkuInfo flagged as a gift, so it can be listed
 * with other mini-cart rows. Setters exist for every field. Two accessor names differ from their
 * fields: basicPrice reads and writes basePrice, and imgUrl reads and writes imageUrl.
 */
package core.shopcart.data.result;

import java.util.List;

import main.csdj.model.pruductInfoNew.Tag;

public class CartSingleGiftInfo {

    private String basePrice;
    private String skuId;
    private String skuName;
    private String imageUrl;

    private int skuState;
    private String weight;
    private String promotionPrice;
    private int promotionType;
    private int skuCount;
    /**
     * Uses the Tag type from the product model package, not CartPromotion like CartGiftInfo.
     */
    private List<Tag> tags;

    /**
     * Builds a new MiniCartSkuInfo on each call. skuCount becomes its cartNum, and weight and
     * promotionPrice are not copied.
     */
    public MiniCartSkuInfo trasfer() {
        MiniCartSkuInfo cartSkuInfo = new MiniCartSkuInfo();
        cartSkuInfo.setSkuId(skuId);
        cartSkuInfo.setCartNum(skuCount);
        cartSkuInfo.setPromotionType(promotionType);
        // The copy's price comes from basePrice, not promotionPrice. A gift with basePrice 9.90
        // and promotionPrice 0 shows 9.90.
        cartSkuInfo.setPrice(basePrice);

        cartSkuInfo.setSkuName(skuName);
        cartSkuInfo.setImageUrl(imageUrl);
        cartSkuInfo.setSkuState(skuState);
        cartSkuInfo.setTags(tags);

        cartSkuInfo.setGift(true);
        return cartSkuInfo;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public void setSkuCount(int skuCount) {
        this.skuCount = skuCount;
    }

    public void setPromotionType(int promotionType) {
        this.promotionType = promotionType;
    }

    public void setPromotionPrice(String promotionPrice) {
        this.promotionPrice = promotionPrice;
    }

    /**
     * Writes basePrice. The name differs from the field but the value is the same.
     */
    public void setBasicPrice(String basicPrice) {
        this.basePrice = basicPrice;
    }


    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public void setImgUrl(String imgUrl) {
        this.imageUrl = imgUrl;
    }

    public void setSkuState(int skuState) {
        this.skuState = skuState;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    public String getSkuId() {
        return skuId;
    }

    public int getSkuCount() {
        return skuCount;
    }

    public int getPromotionType() {
        return promotionType;
    }

    public String getPromotionPrice() {
        return promotionPrice;
    }

    public String getBasicPrice() {
        return basePrice;
    }


    public String getSkuName() {
        return skuName;
    }

    public String getImgUrl() {
        return imageUrl;
    }

    public int getSkuState() {
        return skuState;
    }

    public String getWeight() {
        return weight;
    }

    public List<Tag> getTags() {
        return tags;
    }

}
