/*
 * Holder for one tag shown with a product: display texts, a type string, two int codes, a color
 * code, an activity id and a nested PromotionGift reference. Accessors store and return values
 * without checks, and every field starts null or 0.
 */
package main.csdj.model.pruductInfoNew;

public class Tag {
    private String words;
    private String name;
    private String iconText;
    private String type;
    /**
     * Both ints default to 0 when never set, so a 0 read back cannot be told apart from a value
     * that was never filled in.
     */
    private int belongIndustry;
    private int activityRange;
    private String colorCode;
    private String activityId;
    /**
     * Null until set; the getter returns the same object the setter stored, so changes to it are
     * shared with the caller.
     */
    private PromotionGift promoteGiftDetail;

    public PromotionGift getPromoteGiftDetail() {
        return promoteGiftDetail;
    }

    public void setPromoteGiftDetail(PromotionGift promoteGiftDetail) {
        this.promoteGiftDetail = promoteGiftDetail;
    }

    public String getColorCode() {
        return colorCode;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    public int getActivityRange() {
        return activityRange;
    }

    public void setActivityRange(int activityRange) {
        this.activityRange = activityRange;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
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

    public String getWords() {
        return words;
    }

    public void setWords(String words) {
        this.words = words;
    }
}
