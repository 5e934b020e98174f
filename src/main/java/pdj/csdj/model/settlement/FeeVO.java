package pdj.csdj.model.settlement;

/**
 * 费用：金额为后台格式化好的文字；okServiceCode 为 false 时优惠码无效，serviceMsg 为提示
 */
public class FeeVO {

    private String goodsPriceStr;
    private String discountAmountStr;
    private String freightStr;
    private String payStr;
    private boolean okServiceCode;
    private String serviceMsg;

    public String getGoodsPriceStr() {
        return goodsPriceStr;
    }

    public void setGoodsPriceStr(String goodsPriceStr) {
        this.goodsPriceStr = goodsPriceStr;
    }

    public String getDiscountAmountStr() {
        return discountAmountStr;
    }

    public void setDiscountAmountStr(String discountAmountStr) {
        this.discountAmountStr = discountAmountStr;
    }

    public String getFreightStr() {
        return freightStr;
    }

    public void setFreightStr(String freightStr) {
        this.freightStr = freightStr;
    }

    public String getPayStr() {
        return payStr;
    }

    public void setPayStr(String payStr) {
        this.payStr = payStr;
    }

    public boolean isOkServiceCode() {
        return okServiceCode;
    }

    public void setOkServiceCode(boolean okServiceCode) {
        this.okServiceCode = okServiceCode;
    }

    public String getServiceMsg() {
        return serviceMsg;
    }

    public void setServiceMsg(String serviceMsg) {
        this.serviceMsg = serviceMsg;
    }
}
