/*
 * Holds one gift offered in a mini-cart group, with ladder data for tiered gifts. trasfer() copies
 * it into a MiniCartSkuInfo flagged as a gift. Unlike CartGiftInfo.trasfer(), it keeps
 * skuStateName for every state and leaves basePrice off the copy. checkType is the only field with
 * a setter.
 */
package core.shopcart.data.result;

import java.util.List;

import main.csdj.model.pruductInfoNew.Tag;

public class MiniCartGiftInfo {

    private String infoId;
    private int checkType;//是否选中，针对赠品，1选中，2未选中，3不可选择
    private int skuState;//商品可用性
    private int skuNum;//商品数量
    private String skuStateName;//商品可用性
    private String price;//商品价格
    /**
     * Read only through getBasePrice(); trasfer() does not pass it on.
     */
    private String basePrice;
    private String imageUrl;//商品图片
    private String skuName;//商品标题
    private String skuId;//商品id

    private String ladderName;//阶梯赠品特有
    private String ladderId;

    private List<Tag> tags;

    /**
     * Readable through isCanUse() only; it is not copied by trasfer().
     */
    private boolean canUse;//阶梯赠品可用性

    /**
     * Builds a new row on each call. skuNum becomes its cartNum, and ladderName, ladderId, canUse
     * and basePrice stay behind.
     */
    public MiniCartSkuInfo trasfer() {
        MiniCartSkuInfo cartSkuInfo = new MiniCartSkuInfo();
        cartSkuInfo.setCartNum(skuNum);
        cartSkuInfo.setImageUrl(imageUrl);
        cartSkuInfo.setPrice(price);
        cartSkuInfo.setSkuId(skuId);
        cartSkuInfo.setSkuName(skuName);
        cartSkuInfo.setSkuState(skuState);
        cartSkuInfo.setSkuStateName(skuStateName);
        // Gift rows always get an empty promotion tip.
        cartSkuInfo.setPromotionTip("");
        cartSkuInfo.setInfoId(infoId);
        cartSkuInfo.setGift(true);
        cartSkuInfo.setTags(tags);
        cartSkuInfo.setCheckType(checkType);

        return cartSkuInfo;
    }

    public int getCheckType() {
        return checkType;
    }

    public String getSkuId() {
        return skuId;
    }

    public String getSkuName() {
        return skuName;
    }

    public String getPrice() {
        return price;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getSkuNum() {
        return skuNum;
    }


    public int getSkuState() {
        return skuState;
    }

    public String getSkuStateName() {
        return skuStateName;
    }

    public String getLadderName() {
        return ladderName;
    }

    public String getLadderId() {
        return ladderId;
    }

    public String getInfoId() {
        return infoId;
    }

    public boolean isCanUse() {
        return canUse;
    }

    public String getBasePrice() {
        return basePrice;
    }

    /**
     * The only mutator, so a group can change a gift's check state after it is filled.
     */
    public void setCheckType(int checkType) {
        this.checkType = checkType;
    }
}
