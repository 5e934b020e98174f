package jd;

import java.io.Serializable;

public class Tag implements Serializable {

    private String words;
    private String name;
    private String iconText;
    private String type;
    private int belongIndustry;
    private int activityRange;
    private String colorCode;
    private String activityId;

    public String getWords() {
        return words;
    }

    public void setWords(String words) {
        this.words = words;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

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

    public int getBelongIndustry() {
        return belongIndustry;
    }

    public void setBelongIndustry(int belongIndustry) {
        this.belongIndustry = belongIndustry;
    }

    public int getActivityRange() {
        return activityRange;
    }

    public void setActivityRange(int activityRange) {
        this.activityRange = activityRange;
    }

    public String getColorCode() {
        return colorCode;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }
}
