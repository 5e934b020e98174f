/*
 * Describes one group of items in the mini cart: its combination kind, suit texts, a jump target,
 * item rows, gift offers with panel texts, per-item gift lists, a color code, a button and
 * discount tips. Every field here has a setter, unlike in CartGroupResult, so a group can be
 * filled piece by piece. Gift offers in giftList and per-item gifts in singleGiftMap use different
 * types, MiniCartGiftInfo and CartSingleGiftInfo. Each type has its own trasfer() into
 * MiniCartSkuInfo.
 */
package core.shopcart.data.result;

import java.util.List;
import java.util.Map;

/*
购物车拆单条的实体
 */
public class MiniCartGroupResult {

    public static final String TYPE_SUIT = "suit";//套装
    public static final String TYPE_SINGLE = "single";//非促销商品
    public static final String TYPE_BUNDLEDDISCOUNT = "bundleddiscount";//组合购
    public static final String TYPE_FULL_SALES = "fullpiecesales";//满件促销
    public static final String TYPE_FULL_DISCOUNT = "fullpiecediscount";//满件折扣
    public static final String TYPE_EXCHANGE = "exchange";//加价购
    public static final String TYPE_GIFT = "gift";//赠品
    public static final String TYPE_INVALIDATE = "invalidate";//失效

    private String suitType;//组合购方式

    private String suitName;//创建套装按钮文案

    /**
     * Typed as the inner JumpBean, not CartJump as in CartGroupResult. JumpBean has no fields, so
     * it carries no target data.
     */
    private JumpBean jump;//套装选中跳转

    private String jumpName;//套装选中跳转

    private Map<String, List<CartSingleGiftInfo>> singleGiftMap; //各活动各单品赠品活动下赠品map

    private String[] suitDescrip;//创建套装文案

    public String getColorCode() {
        return colorCode;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    /**
     * Declared after its accessors but an ordinary instance field.
     */
    private String colorCode;

    /**
     * Rows here are MiniCartSkuInfo, the same type that both gift trasfer() methods produce.
     */
    private List<MiniCartSkuInfo> skuList;

    private String giftButton;
    private List<MiniCartGiftInfo> giftList;
    private String giftNumsDesc;
    /**
     * An int that stays 0 until set.
     */
    private int giftCanChooseNum;
    private String giftPannelTitle;

    /**
     * A group-level copy, separate from the addOnOff inside a store's DiscountTipInfo.
     */
    private int addOnOff;

    private String activityId;
    /**
     * Holds the tip list itself rather than a DiscountTipInfo. It is written by setDiscountTipInfo
     * and read by getDiscountTips.
     */
    private List<DiscountTipInfo.DiscountTip> discountTips;

    public String getJumpName() {
        return jumpName;
    }

    public void setJumpName(String jumpName) {
        this.jumpName = jumpName;
    }

    public JumpBean getJump() {
        return jump;
    }

    public void setJump(JumpBean jump) {
        this.jump = jump;
    }

    public boolean isButtonFlag() {
        return buttonFlag;
    }

    public void setButtonFlag(boolean buttonFlag) {
        this.buttonFlag = buttonFlag;
    }

    public String getButton() {
        return button;
    }

    public void setButton(String button) {
        this.button = button;
    }

    /**
     * buttonFlag and button are declared after their accessors, and each has its own setter.
     */
    private boolean buttonFlag;

    private String button;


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

    /**
     * Returns the stored array itself, so changes made by the caller show up in this group.
     */
    public String[] getSuitDescrip() {
        return suitDescrip;
    }

    public void setSuitDescrip(String[] suitDescrip) {
        this.suitDescrip = suitDescrip;
    }



    public List<MiniCartSkuInfo> getSkuList() {
        return skuList;
    }

    public void setSkuList(List<MiniCartSkuInfo> skuList) {
        this.skuList = skuList;
    }



    public String getGiftButton() {
        return giftButton;
    }

    public void setGiftButton(String giftButton) {
        this.giftButton = giftButton;
    }

    public List<MiniCartGiftInfo> getGiftList() {
        return giftList;
    }

    public void setGiftList(List<MiniCartGiftInfo> giftList) {
        this.giftList = giftList;
    }

    public String getGiftNumsDesc() {
        return giftNumsDesc;
    }

    public void setGiftNumsDesc(String giftNumsDesc) {
        this.giftNumsDesc = giftNumsDesc;
    }

    public int getGiftCanChooseNum() {
        return giftCanChooseNum;
    }

    public void setGiftCanChooseNum(int giftCanChooseNum) {
        this.giftCanChooseNum = giftCanChooseNum;
    }

    public String getGiftPannelTitle() {
        return giftPannelTitle;
    }

    public void setGiftPannelTitle(String giftPannelTitle) {
        this.giftPannelTitle = giftPannelTitle;
    }

    /**
     * Stores the given map reference. Later changes to that map are visible through
     * getSingleGiftMap().
     */
    public void setSingleGiftMap(Map<String, List<CartSingleGiftInfo>> singleGiftMap) {
        this.singleGiftMap = singleGiftMap;
    }

    public Map<String, List<CartSingleGiftInfo>> getSingleGiftMap() {
        return singleGiftMap;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public int getAddOnOff() {
        return addOnOff;
    }

    public void setAddOnOff(int addOnOff) {
        this.addOnOff = addOnOff;
    }

    public List<DiscountTipInfo.DiscountTip> getDiscountTips() {
        return discountTips;
    }

    /**
     * The name says DiscountTipInfo, but the method takes a list of DiscountTip and fills
     * discountTips.
     */
    public void setDiscountTipInfo(List<DiscountTipInfo.DiscountTip> discountTips) {
        this.discountTips = discountTips;
    }

    /**
     * Inner and non-static, so code that creates one needs an enclosing MiniCartGroupResult. Its
     * activityId is its own copy, separate from the outer field.
     */
    public class ParamsBean {

        private String activityId;
        private String storeId;

        public String getActivityId() {
            return activityId;
        }

        public void setActivityId(String activityId) {
            this.activityId = activityId;
        }

        public String getStoreId() {
            return storeId;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }
    }

    /**
     * An empty class. Its nested ParamsBean is a different, empty type from the ParamsBean
     * declared above.
     */
    public class JumpBean {

        public class ParamsBean {
        }
    }

    }
