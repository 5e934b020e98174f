/*
 * Holds one information item of an after-sale detail screen. It has a title with an optional tip
 * title and tip value, a display value with its color and an int flag, and optional lists of
 * gifts, products, question pictures and money sub-items. It has getters only, and no setters or
 * constructor with arguments. Each list getter returns the stored list itself.
 */
package core.salesupport.data.model;

import jd.data.common.Money;

import java.util.List;

/**
 * Description: 售后详情中的信息项
 */
public class AfsDetailModel {
    private String giftTip;
    private String title;
    private String titleTipTitle;
    private String titleTipValue;
    private String value;
    private String color;
    /**
     * As a primitive int, valueFlag reads 0 when it is never assigned.
     */
    private int valueFlag;
    private List<Gift> giftList;
    private List<AfsSku> productList;
    private List<String> questionPicList;
    private List<Money> childMoneyList;

    public String getGiftTip() {
        return giftTip;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleTipTitle() {
        return titleTipTitle;
    }

    public String getTitleTipValue() {
        return titleTipValue;
    }

    public String getValue() {
        return value;
    }

    public String getColor() {
        return color;
    }

    public int getValueFlag() {
        return valueFlag;
    }

    public List<Gift> getGiftList() {
        return giftList;
    }

    public List<AfsSku> getProductList() {
        return productList;
    }

    public List<String> getQuestionPicList() {
        return questionPicList;
    }

    public List<Money> getChildMoneyList() {
        return childMoneyList;
    }
}
