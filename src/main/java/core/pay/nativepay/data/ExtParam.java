package core.pay.nativepay.data;

/**
 * 微信、京东支付方式的扩展参数：免密入口与已开通的文案、优惠标签。
 */
public class ExtParam {

    private String freeTagFalse;
    private String freeTagTrue;
    private String discountTag;

    public String getFreeTagFalse() { return freeTagFalse; }
    public String getFreeTagTrue() { return freeTagTrue; }
    public String getDiscountTag() { return discountTag; }
}
