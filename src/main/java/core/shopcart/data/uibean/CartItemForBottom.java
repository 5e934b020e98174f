/*
 * Holds the bottom figures and controls for one cart entry. These are total, discount and pay
 * amounts, each as a name and value string, plus button text and state, an authorization flag with
 * two texts, show and edit flags, and a CartFreightInfo. It is a plain bean with a getter and
 * setter per field and no logic, so when built through CartItem(String) it starts with null
 * strings and false flags.
 */
package core.shopcart.data.uibean;

import core.shopcart.data.result.CartFreightInfo;

public class CartItemForBottom {

    private String headAuthorize;
    private String tipAuthorize;
    /**
     * The authorize flag and its two texts are set separately; setting the flag does not fill or
     * clear headAuthorize or tipAuthorize.
     */
    private boolean authorize;
    /**
     * Set by CartItem.trasferSelf from the bottom being replaced, before that bottom is dropped.
     */
    private boolean isEdit;
    private boolean isShow;
    /**
     * Amounts are kept as text and no arithmetic happens here, so totalPriceValue is not derived
     * from discountValue or payValue and the three can disagree.
     */
    private String totalPriceValue;
    private String totalPriceName;
    private String discountValue;
    private String discountName;
    /**
     * A String, not a boolean, so it can carry any number of states chosen by whatever sets it.
     */
    private String buttonState;
    private String buttonName;
    private String payName;
    private String payValue;
    private CartFreightInfo freightInfo;

    public CartFreightInfo getFreightInfo() {
        return freightInfo;
    }

    public void setFreightInfo(CartFreightInfo freightInfo) {
        this.freightInfo = freightInfo;
    }

    public String getHeadAuthorize() {
        return headAuthorize;
    }

    public void setHeadAuthorize(String headAuthorize) {
        this.headAuthorize = headAuthorize;
    }

    public String getPayName() {
        return payName;
    }

    public void setPayName(String payName) {
        this.payName = payName;
    }

    public String getPayValue() {
        return payValue;
    }

    public void setPayValue(String payValue) {
        this.payValue = payValue;
    }

    public String getTipAuthorize() {
        return tipAuthorize;
    }

    public void setTipAuthorize(String tipAuthorize) {
        this.tipAuthorize = tipAuthorize;
    }

    public boolean isAuthorize() {
        return authorize;
    }

    public void setAuthorize(boolean authorize) {
        this.authorize = authorize;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setIsEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
    }

    public String getTotalPriceValue() {
        return totalPriceValue;
    }

    public void setTotalPriceValue(String totalPriceValue) {
        this.totalPriceValue = totalPriceValue;
    }

    public String getTotalPriceName() {
        return totalPriceName;
    }

    public void setTotalPriceName(String totalPriceName) {
        this.totalPriceName = totalPriceName;
    }

    public String getDiscountValue() {
        return discountValue;
    }

    public void setDiscountValue(String discountValue) {
        this.discountValue = discountValue;
    }

    public String getDiscountName() {
        return discountName;
    }

    public void setDiscountName(String discountName) {
        this.discountName = discountName;
    }

    public String getButtonState() {
        return buttonState;
    }

    public void setButtonState(String buttonState) {
        this.buttonState = buttonState;
    }

    public String getButtonName() {
        return buttonName;
    }

    public void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }
}
