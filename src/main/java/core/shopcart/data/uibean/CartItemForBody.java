/*
 * Holds what is shown for one cart line: SKU identity and text, prices and weight as strings,
 * count, selection, edit and suit flags, gift choice data, and nested CartPromotion, CartJump and
 * CartPickerInfo objects. Each field has exactly one getter and one setter and no logic, so a body
 * made by new CartItemForBody(), as in CartItem(String), starts with null references, false flags
 * and zero counts. CartItem.trasferSelf is the only shown code that writes a field here, setting
 * isEdit through setIsEdit.
 */
package core.shopcart.data.uibean;

import core.shopcart.data.result.CartForMiaosha;
import core.shopcart.data.result.CartGiftInfo;
import core.shopcart.data.result.CartJump;
import core.shopcart.data.result.CartPickerInfo;
import core.shopcart.data.result.CartPromotion;

import java.util.List;

public class CartItemForBody {

    private String skuId;
    private String imageUrl;
    private String price;
    private String basePrice;
    private String skuName;
    /**
     * A boolean here, while MiniCartSkuInfo keeps checkType as an int, so a mapping between them
     * must turn the number into true or false.
     */
    private boolean checkType;
    private String skuStateName;
    /**
     * Text here, whereas MiniCartSkuInfo stores skuState as an int, so a copy needs a conversion
     * such as String.valueOf.
     */
    private String skuState;
    private int cartNum;
    private String promotionTip;
    private boolean isGift;
    /**
     * Overwritten by CartItem.trasferSelf with the value from the previous body, so the edit mode
     * carries over when a fresh body replaces an old one.
     */
    private boolean isEdit;
    private boolean isSuit;
    /**
     * The getter and setter pass the array reference itself, so edits to the returned array change
     * this bean.
     */
    private String[] suitDescrip;
    /**
     * isFirst and isLast are independent flags; nothing here keeps them exclusive, so both may be
     * true at once.
     */
    private boolean isFirst;
    private boolean isLast;
    /**
     * CartItemForTop has its own isFullForStore; the two are separate fields, and setting one
     * leaves the other unchanged.
     */
    private boolean isFullForStore;
    private String suitType;
    private String suitName;
    private String weight;
    private int giftType;

    private CartForMiaosha miaoshaInfo;
    /**
     * Holds CartPromotion objects, not the Tag type used by the mini cart beans; the list
     * reference is stored and returned as given.
     */
    private List<CartPromotion> tags;
    /**
     * No check ties this count to giftList's size, so a value larger than the list, or 0 with a
     * non-empty list, is stored as is.
     */
    private int giftCanChooseNum;
    private String giftButton;
    private List<CartGiftInfo> giftList;
    private String giftNumsDesc;
    /**
     * The CartJump and CartPickerInfo references stay null until set, because nothing here creates
     * them.
     */
    private CartJump jump;
    private CartPickerInfo picker;
    private String infoId;

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public boolean isGift() {
        return isGift;
    }

    public void setGift(boolean gift) {
        isGift = gift;
    }

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public String getPromotionTip() {
        return promotionTip;
    }

    public void setPromotionTip(String promotionTip) {
        this.promotionTip = promotionTip;
    }

    public CartJump getJump() {
        return jump;
    }

    public void setJump(CartJump jump) {
        this.jump = jump;
    }

    public boolean isLast() {
        return isLast;
    }

    public void setIsLast(boolean isLast) {
        this.isLast = isLast;
    }

    public boolean isFirst() {
        return isFirst;
    }

    public void setIsFirst(boolean isFirst) {
        this.isFirst = isFirst;
    }

    public boolean isFullForStore() {
        return isFullForStore;
    }

    public void setIsFullForStore(boolean isFullForStore) {
        this.isFullForStore = isFullForStore;
    }

    public String getSuitType() {
        return suitType;
    }

    public void setSuitType(String suitType) {
        this.suitType = suitType;
    }

    public CartPickerInfo getPicker() {
        return picker;
    }

    public void setPicker(CartPickerInfo picker) {
        this.picker = picker;
    }

    public String getSuitName() {
        return suitName;
    }

    public void setSuitName(String suitName) {
        this.suitName = suitName;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setIsEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }

    public boolean isSuit() {
        return isSuit;
    }

    public void setIsSuit(boolean isSuit) {
        this.isSuit = isSuit;
    }

    public String[] getSuitDescrip() {
        return suitDescrip;
    }

    public void setSuitDescrip(String[] suitDescrip) {
        this.suitDescrip = suitDescrip;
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

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public boolean isCheckType() {
        return checkType;
    }

    public void setCheckType(boolean checkType) {
        this.checkType = checkType;
    }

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

    public int getCartNum() {
        return cartNum;
    }

    public void setCartNum(int cartNum) {
        this.cartNum = cartNum;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public CartForMiaosha getMiaoshaInfo() {
        return miaoshaInfo;
    }

    public void setMiaoshaInfo(CartForMiaosha miaoshaInfo) {
        this.miaoshaInfo = miaoshaInfo;
    }

    public List<CartPromotion> getTags() {
        return tags;
    }

    public void setTags(List<CartPromotion> tags) {
        this.tags = tags;
    }

    public int getGiftCanChooseNum() {
        return giftCanChooseNum;
    }

    public void setGiftCanChooseNum(int giftCanChooseNum) {
        this.giftCanChooseNum = giftCanChooseNum;
    }

    public String getGiftButton() {
        return giftButton;
    }

    public void setGiftButton(String giftButton) {
        this.giftButton = giftButton;
    }

    public List<CartGiftInfo> getGiftList() {
        return giftList;
    }

    public void setGiftList(List<CartGiftInfo> giftList) {
        this.giftList = giftList;
    }

    public String getGiftNumsDesc() {
        return giftNumsDesc;
    }

    public void setGiftNumsDesc(String giftNumsDesc) {
        this.giftNumsDesc = giftNumsDesc;
    }

    public int getGiftType() {
        return giftType;
    }

    public void setGiftType(int giftType) {
        this.giftType = giftType;
    }
}
