/*
 * Holds one item row of the newer cart model: sku id, quantity, price text, image, stock state, a
 * created flag, an update time and a list of tags. It carries a single item's fields rather than a
 * list of items, and CartShopResult2 keeps a list of these as its itemList.
 */
package core.shopcart.data.result;

import java.util.List;

/**
 * 描述：新购物车实体
 */
public class CartGroupResult2 {

    private String skuId;
    /**
     * An int that stays 0 until setCartNum is called.
     */
    private int cartNum;
    /**
     * Price is kept as text. No parsing or rounding happens in this class.
     */
    private String price;
    private String imageUrl;
    private int skuState;
    private String skuStateName;
    /**
     * The field keeps the is prefix, while its accessors are isCreated() and setCreated().
     */
    private boolean isCreated;
    /**
     * A long with no unit fixed by this class. It is 0 until set.
     */
    private long updateTime;
    private List<TagsEntity> tags;//标签集合

    public void setPrice(String price) {
        this.price = price;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setCartNum(int cartNum) {
        this.cartNum = cartNum;
    }

    public void setSkuStateName(String skuStateName) {
        this.skuStateName = skuStateName;
    }

    public void setSkuState(int skuState) {
        this.skuState = skuState;
    }

    public boolean isCreated() {
        return isCreated;
    }

    public void setCreated(boolean created) {
        isCreated = created;
    }

    public String getPrice() {
        return price;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getCartNum() {
        return cartNum;
    }

    public String getSkuStateName() {
        return skuStateName;
    }

    public int getSkuState() {
        return skuState;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public List<TagsEntity> getTags() {
        return tags;
    }

    public void setTags(List<TagsEntity> tags) {
        this.tags = tags;
    }

    /**
     * Static nested, so it can be created without a CartGroupResult2 instance. It has the same two
     * fields as CartPromotion but is a separate type.
     */
    public static class TagsEntity {

        private String type;
        private String iconText;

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
    }
}
