/*
 * Read-only freight display data for a cart: label texts, the fee as text, and flags for showing
 * freight and allowing checkout. Nothing in the class sets these fields, so they keep Java
 * defaults unless filled from outside.
 */
package core.shopcart.data.result;

/**
 * 关于运费
 */
public class CartFreightInfo {

    private String desc;//描述，是否显示运费的时候用，显示文本
    private String totalPricedesc;//描述
    private String fee;//价格

    private boolean isShowFreight;//是否显示运费
    private boolean toBuy;//是否可以去支付

    public String getDesc() {
        return desc;
    }

    public String getTotalPricedesc() {
        return totalPricedesc;
    }

    public String getFee() {
        return fee;
    }

    public boolean isShowFreight() {
        return isShowFreight;
    }

    public boolean isToBuy() {
        return toBuy;
    }
}
