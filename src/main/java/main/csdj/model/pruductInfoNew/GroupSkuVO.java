/*
 * Groups the price, display text and button text for offering one product at two prices, a group
 * price and a dj price, plus one buy flag per price. Every value is a plain string or boolean that
 * accessors store and return as given. The class computes nothing, and nothing here ties the two
 * flags together, so both may be true or both false at once.
 */
package main.csdj.model.pruductInfoNew;

public class GroupSkuVO {
    /**
     * Each raw price and its display text are set separately; setting groupPrice or djPrice does
     * not update the matching Display field, so a caller that changes one must also set the other.
     */
    private String groupPrice;
    private String groupPriceDisplay;
    private String djPrice;
    private String djPriceDisplay;
    private String deliveryDisplay;
    private String groupLinkDisplay;
    private String groupRuleUrl;
    private String djPriceBuyButton;
    private String groupPriceBuyButton;
    /**
     * Both flags start false. Their setters carry the Is prefix, so callers must use
     * setIsDjPriceBuy and setIsGroupPriceBuy, while the readers are isDjPriceBuy and
     * isGroupPriceBuy.
     */
    private boolean isDjPriceBuy;
    private boolean isGroupPriceBuy;

    public String getGroupRuleUrl() {
        return groupRuleUrl;
    }

    public void setGroupRuleUrl(String groupRuleUrl) {
        this.groupRuleUrl = groupRuleUrl;
    }

    public String getGroupPrice() {
        return groupPrice;
    }

    public void setGroupPrice(String groupPrice) {
        this.groupPrice = groupPrice;
    }

    public String getGroupPriceDisplay() {
        return groupPriceDisplay;
    }

    public void setGroupPriceDisplay(String groupPriceDisplay) {
        this.groupPriceDisplay = groupPriceDisplay;
    }

    public String getDjPrice() {
        return djPrice;
    }

    public void setDjPrice(String djPrice) {
        this.djPrice = djPrice;
    }

    public String getDjPriceDisplay() {
        return djPriceDisplay;
    }

    public void setDjPriceDisplay(String djPriceDisplay) {
        this.djPriceDisplay = djPriceDisplay;
    }

    public String getDeliveryDisplay() {
        return deliveryDisplay;
    }

    public void setDeliveryDisplay(String deliveryDisplay) {
        this.deliveryDisplay = deliveryDisplay;
    }

    public String getGroupLinkDisplay() {
        return groupLinkDisplay;
    }

    public void setGroupLinkDisplay(String groupLinkDisplay) {
        this.groupLinkDisplay = groupLinkDisplay;
    }

    public String getDjPriceBuyButton() {
        return djPriceBuyButton;
    }

    public void setDjPriceBuyButton(String djPriceBuyButton) {
        this.djPriceBuyButton = djPriceBuyButton;
    }

    public String getGroupPriceBuyButton() {
        return groupPriceBuyButton;
    }

    public void setGroupPriceBuyButton(String groupPriceBuyButton) {
        this.groupPriceBuyButton = groupPriceBuyButton;
    }

    public boolean isDjPriceBuy() {
        return isDjPriceBuy;
    }

    public void setIsDjPriceBuy(boolean djPriceBuy) {
        isDjPriceBuy = djPriceBuy;
    }

    public boolean isGroupPriceBuy() {
        return isGroupPriceBuy;
    }

    public void setIsGroupPriceBuy(boolean groupPriceBuy) {
        isGroupPriceBuy = groupPriceBuy;
    }
}
