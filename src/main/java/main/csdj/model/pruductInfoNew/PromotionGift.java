package main.csdj.model.pruductInfoNew;

import java.util.ArrayList;

/**
 * 买赠促销：规则、描述和赠品
 */
public class PromotionGift {

    private String desc;
    private String rule;
    private ArrayList<PromotionGiftItem> giftDetails;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public ArrayList<PromotionGiftItem> getGiftDetails() {
        return giftDetails;
    }

    public void setGiftDetails(ArrayList<PromotionGiftItem> giftDetails) {
        this.giftDetails = giftDetails;
    }
}
