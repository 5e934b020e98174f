/*
 * A tag shown on a cart item, made of a type and its icon text. CartGiftInfo keeps a list of these
 * and hands it to CartSkuInfo.
 */
package core.shopcart.data.result;

public class CartPromotion {

    private String iconText;
    private String type;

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
}
