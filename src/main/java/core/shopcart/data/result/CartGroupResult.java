/*
 * Describes one group of items in a cart: its combination kind, suit button and description texts,
 * a jump target, its item rows and gift offers. The TYPE_ constants name the group kinds but are
 * not read in this class. Gift offers sit in giftList as CartGiftInfo, and CartGiftInfo.trasfer()
 * can turn each one into the CartSkuInfo type used by skuList.
 */
package core.shopcart.data.result;

import java.util.List;

public class CartGroupResult {

    public static final String TYPE_SUIT = "suit";//套装
    public static final String TYPE_SINGLE = "single";//非促销商品
    public static final String TYPE_BUNDLEDDISCOUNT = "bundleddiscount";//组合购
    public static final String TYPE_FULL_SALES = "fullpiecesales";//满件促销
    public static final String TYPE_FULL_DISCOUNT = "fullpiecediscount";//满件折扣
    public static final String TYPE_EXCHANGE = "exchange";//加价购
    /**
     * TYPE_GIFT and TYPE_INVALIDATE, like the rest, repeat the strings declared in
     * MiniCartGroupResult, so a value changed here should match there.
     */
    public static final String TYPE_GIFT = "gift";
    public static final String TYPE_INVALIDATE = "invalidate";

    private String suitType;//组合购方式

    private String suitName;//创建套装按钮文案

    /**
     * The getter returns this same array, so a caller that changes its elements changes this
     * group.
     */
    private String[] suitDescrip;//创建套装文案

    private String jumpName;//套装选中跳转

    private CartJump jump;//套装选中跳转

    private List<CartSkuInfo> skuList;

    /**
     * The four gift fields have getters but no setters, so nothing in this class fills them. They
     * stay null or 0 unless set from outside.
     */
    private String giftButton;
    private List<CartGiftInfo> giftList;
    private String giftNumsDesc;
    private int giftCanChooseNum;

    public String getGiftButton() {
        return giftButton;
    }

    public List<CartGiftInfo> getGiftList() {
        return giftList;
    }

    public String getGiftNumsDesc() {
        return giftNumsDesc;
    }

    public int getGiftCanChooseNum() {
        return giftCanChooseNum;
    }

    public String getSuitType() {
        return suitType;
    }

    public void setSuitType(String suitType) {
        this.suitType = suitType;
    }

    public String getSuitName() {
        return suitName;
    }

    public void setSuitName(String suitName) {
        this.suitName = suitName;
    }

    public String[] getSuitDescrip() {
        return suitDescrip;
    }

    public void setSuitDescrip(String[] suitDescrip) {
        this.suitDescrip = suitDescrip;
    }

    public String getJumpName() {
        return jumpName;
    }

    public void setJumpName(String jumpName) {
        this.jumpName = jumpName;
    }

    public CartJump getJump() {
        return jump;
    }

    public void setJump(CartJump jump) {
        this.jump = jump;
    }

    public List<CartSkuInfo> getSkuList() {
        return skuList;
    }

    public void setSkuList(List<CartSkuInfo> skuList) {
        this.skuList = skuList;
    }
}
