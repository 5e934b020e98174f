package core.myorder.data;

import jd.data.common.Money;
import java.util.List;

/**
 * 订单详情里的一行信息（价格、优惠、配送、订单信息、服务承诺）
 */
public class OrderInfo {

    private String title;
    private String value;
    private String color;
    private String iconUrl;
    private int valueFlag;
    private String activityDesc;
    private String activityColor;
    private String activityUrl;
    private String valueOperate;
    private List<String> titleNodeList;
    private String titleTip;
    private String titleTipTitle;
    private String titleTipValue;
    private List<Money> childMoneyList;
    private String flagTitle;
    private String flagColor;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getValueFlag() {
        return valueFlag;
    }

    public void setValueFlag(int valueFlag) {
        this.valueFlag = valueFlag;
    }

    public String getActivityDesc() {
        return activityDesc;
    }

    public void setActivityDesc(String activityDesc) {
        this.activityDesc = activityDesc;
    }

    public String getActivityColor() {
        return activityColor;
    }

    public void setActivityColor(String activityColor) {
        this.activityColor = activityColor;
    }

    public String getActivityUrl() {
        return activityUrl;
    }

    public void setActivityUrl(String activityUrl) {
        this.activityUrl = activityUrl;
    }

    public String getValueOperate() {
        return valueOperate;
    }

    public void setValueOperate(String valueOperate) {
        this.valueOperate = valueOperate;
    }

    public List<String> getTitleNodeList() {
        return titleNodeList;
    }

    public void setTitleNodeList(List<String> titleNodeList) {
        this.titleNodeList = titleNodeList;
    }

    public String getTitleTip() {
        return titleTip;
    }

    public void setTitleTip(String titleTip) {
        this.titleTip = titleTip;
    }

    public String getTitleTipTitle() {
        return titleTipTitle;
    }

    public void setTitleTipTitle(String titleTipTitle) {
        this.titleTipTitle = titleTipTitle;
    }

    public String getTitleTipValue() {
        return titleTipValue;
    }

    public void setTitleTipValue(String titleTipValue) {
        this.titleTipValue = titleTipValue;
    }

    public List<Money> getChildMoneyList() {
        return childMoneyList;
    }

    public void setChildMoneyList(List<Money> childMoneyList) {
        this.childMoneyList = childMoneyList;
    }

    public String getFlagTitle() {
        return flagTitle;
    }

    public void setFlagTitle(String flagTitle) {
        this.flagTitle = flagTitle;
    }

    public String getFlagColor() {
        return flagColor;
    }

    public void setFlagColor(String flagColor) {
        this.flagColor = flagColor;
    }
}
